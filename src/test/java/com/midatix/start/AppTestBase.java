package com.midatix.start;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midatix.application.GeneralLib;
import com.midatix.backend.BackendStandIn;
import com.midatix.customInjection.component.DaggerNetworkComponent;
import com.midatix.customInjection.modules.NetworkModules;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Provider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared set-up of the tests: a backend stand-in on loopback per test class, the API setting
 * pointed at it, and a Host that runs the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendStandIn backend;
    protected Host host;

    @BeforeClass
    public static void startBackend() {
        backend = new BackendStandIn(30, 1).listen(0);
        System.setProperty(NetworkModules.API_SETTING, backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void newHost() {
        host = new Host();
    }

    /** Another device's request to services.php; keyValues alternate key and value. */
    protected static JsonObject call(String method, String... keyValues) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("method", method);
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return post("/ws_v2/services.php", RequestBody.create(MediaType.parse("application/json"), body.toString()));
    }

    /** Another device's multipart form post to a /ws_v2/ endpoint. */
    protected static JsonObject form(String endpoint, String... keyValues) throws IOException {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.addFormDataPart(keyValues[i], keyValues[i + 1]);
        }
        return post("/ws_v2/" + endpoint, builder.build());
    }

    private static JsonObject post(String path, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(backend.getBaseUrl() + path).post(body).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Registers a user as another device would and returns the user's id. */
    protected static String register(String email, String password, String type) throws IOException {
        return form("signup.php", "name", "User " + email, "email", email, "password", password, "type", type,
                "phoneno", "0412345678", "city", "Sydney", "state", "NSW", "postcode", "2000",
                "lat", "-33.86", "longg", "151.2").getAsJsonObject("data").get("id").getAsString();
    }

    /** Launches the app and logs in through the Login screen; ends on Home. */
    protected void loginAs(String email, String password) {
        host.location(-33.86, 151.2);
        host.launch();
        host.waitSeconds(2);
        host.type("textboxMailId", email);
        host.type("textboxPassword", password);
        host.tap("buttonLogin");
    }

    /** The message of the topmost showing dialog, or null. */
    protected static String dialogMessage() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(android.R.id.message) != null) {
                return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            }
        }
        return null;
    }

    /** The app's requests from now on as its screens name them, before the API setting redirects them; photos left out. */
    @SuppressWarnings("unchecked")
    protected static List<Request> requestsSent() throws Exception {
        Field field = DaggerNetworkComponent.class.getDeclaredField("provideHttpClientProvider");
        field.setAccessible(true);
        List<Request> requests = new CopyOnWriteArrayList<>();
        ((Provider<OkHttpClient>) field.get(GeneralLib.getInstance().getInjector())).get().interceptors().add(0, chain -> {
            if (!chain.request().httpUrl().encodedPath().startsWith("/ws_v2/uploads/")) {
                requests.add(chain.request());
            }
            return chain.proceed(chain.request());
        });
        return requests;
    }

    protected static Set<String> schemes(List<Request> requests) {
        Set<String> schemes = new HashSet<>();
        for (Request request : requests) {
            schemes.add(request.httpUrl().scheme());
        }
        return schemes;
    }
}
