/*
 * Exercises app start-up from a cold launch: toLogin sets a location, launches the app and waits
 * two seconds so the splash screen gives way to MainActivity, after which tests type into fields
 * and tap controls by id or label through host. closeMessage checks the shown dialog text and taps
 * OK, so each form check must be dismissed before the next tap. Facebook sign-in takes its profile
 * from system properties that facebookProfile sets and the @After method clears. The last tests
 * call Validator, DataToPref and QuestionsXmlPullParsing directly, and openFiles reads
 * /proc/self/fd to check that the parser closes its input.
 */
package com.midatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.midatix.Util.DataToPref;
import com.midatix.Util.Validator;
import com.midatix.earthmoving.R;
import com.midatix.model.QuestionsXmlPullParsing;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.start.AppTestBase;
import com.midatix.ui.activity.HLinkBaseActivity;
import com.midatix.ui.activity.HomeActivity;
import com.midatix.ui.activity.MainActivity;
import com.midatix.ui.activity.SplashScreen;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start-up jobs (splash, email and Facebook login, sign-up, forgot password, the no-connection
 * dialog) through the app's own classes against the backend stand-in, and the rules they rest on.
 */
public class StartupTest extends AppTestBase {
    /** A 4 x 2 PNG: the circular preview crops it to 2 x 2. */
    private static final String PNG_4X2 =
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAYAAAB/qH1jAAAAEklEQVR4nGP4z8DwHxkzoAsAAA8hD/EEN8afAAAAAElFTkSuQmCC";

    /**
     * Robolectric's application, used as the context for preferences and for the EditText fields
     * the validator tests build.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetFacebookProfile() {
        // Cleared after every test so a Facebook profile set in one test cannot sign in during
        // another.
        System.clearProperty("facebook.id");
        System.clearProperty("facebook.name");
        System.clearProperty("facebook.email");
    }

    @Test
    public void splashRegistersForGcmOpensLoginAndLaterHome() throws Exception {
        register("splash@example.com", "secret1", "I");
        // The location is set before launch so the app has coordinates when it starts.
        host.location(-33.86, 151.2);
        host.launch();
        assertTrue(host.top() instanceof SplashScreen);
        // Two seconds lets the splash screen hand over to the login screen.
        host.waitSeconds(2);
        assertTrue(host.top() instanceof MainActivity);
        assertNotNull(HLinkBaseActivity.inject());
        // The device id stored during the splash is later compared with the one the backend holds
        // for the account after login.
        String deviceId = DataToPref.getData(app, "deviceID");
        assertFalse(deviceId.isEmpty());
        host.type("textboxMailId", "splash@example.com");
        host.type("textboxPassword", "secret1");
        host.tap("buttonLogin");
        assertTrue(host.top() instanceof HomeActivity);
        assertEquals(deviceId, backend.getDeviceId("splash@example.com"));
        // A second launch with the login already stored skips the login screen and ends on
        // HomeActivity.
        host.launch();
        host.waitSeconds(2);
        assertTrue(host.top() instanceof HomeActivity);
    }

    @Test
    public void emailLoginChecksFieldsShowsServerMessageAndOpensHome() throws Exception {
        String id = register("login@example.com", "secret1", "C");
        toLogin();
        // The taps go in this order so each check shows its own message: empty email, then
        // malformed email, then missing password, then the server's answer for a wrong password.
        host.tap("buttonLogin");
        closeMessage("Please enter email id");
        host.type("textboxMailId", "login.example.com");
        host.tap("buttonLogin");
        closeMessage("Please enter valid email id");
        host.type("textboxMailId", "login@example.com");
        host.tap("buttonLogin");
        closeMessage("Please enter password");
        host.type("textboxPassword", "wrong1");
        host.tap("buttonLogin");
        closeMessage("Invalid email or password");
        host.type("textboxPassword", "secret1");
        host.tap("buttonLogin");
        assertTrue(host.top() instanceof HomeActivity);
        RegistrationParsing user = DataToPref.getUser(app);
        assertEquals(id, user.getId());
        assertEquals("C", user.getType());
        // The push setting stored at login reads "1" for this account.
        assertEquals("1", DataToPref.getData(app, "isPush"));
    }

    @Test
    public void facebookNewUserSignsUpThroughTheMenuWithoutPassword() throws Exception {
        facebookProfile("fb-new-1", "Fiona Book", "fiona@example.com");
        toLogin();
        host.tap("Login with Facebook");
        // An unregistered Facebook id leads to the account-type choice instead of Home.
        assertNotNull(host.find("buttonIndividual"));
        host.tap("buttonIndividual");
        assertEquals("Fiona Book", text("textboxName"));
        assertEquals("fiona@example.com", text("textboxMailId"));
        // Facebook sign-up has no password field.
        assertNull(host.find("textboxPassword"));
        fillContact("0412345678");
        host.tap("buttonSignUp");
        assertTrue(host.top() instanceof HomeActivity);
        // The backend is asked directly whether the Facebook id is now registered, and with which
        // email, type and photo.
        JsonObject check = call("CheckFbLogin", "fbid", "fb-new-1");
        assertEquals("1", check.get("sucess").getAsString());
        assertEquals("fiona@example.com", check.getAsJsonObject("data").get("email").getAsString());
        assertEquals("I", check.getAsJsonObject("data").get("type").getAsString());
        // No photo was picked, so the stored profile_image is empty.
        assertEquals("", check.getAsJsonObject("data").get("profile_image").getAsString());
    }

    @Test
    public void checkFbLoginShowsMsgForThreeAndOpensHomeForARegisteredId() throws Exception {
        // This account is created straight through the backend, not through the app's screens.
        form("fb_register.php", "name", "Reg User", "email", "reg.fb@example.com", "fbid", "fb-reg-2",
                "type", "I", "phoneno", "0412345678", "city", "Perth", "state", "WA", "postcode", "6000");
        // An empty Facebook id produces the message and leaves the app on the login screen.
        facebookProfile("", "No Id", "noid@example.com");
        toLogin();
        host.tap("Login with Facebook");
        closeMessage("Facebook id is missing");
        assertTrue(host.top() instanceof MainActivity);
        facebookProfile("fb-reg-2", "Reg User", "reg.fb@example.com");
        host.tap("Login with Facebook");
        assertTrue(host.top() instanceof HomeActivity);
        assertEquals("reg.fb@example.com", DataToPref.getUser(app).getEmail());
    }

    @Test
    public void aFailedFacebookCheckLeavesTheLoginButtonsWorking() throws Exception {
        register("fbfail@example.com", "secret1", "I");
        facebookProfile("fb-fail-3", "Fay Fail", "fay@example.com");
        toLogin();
        // The port is kept so the backend can listen again on the same address; finally reopens it
        // even if the tap throws.
        int port = backend.getPort();
        backend.stop();
        try {
            host.tap("Login with Facebook");
        } finally {
            backend.listen(port);
        }
        // Email login must still work after the Facebook check failed while the backend was down.
        host.type("textboxMailId", "fbfail@example.com");
        host.type("textboxPassword", "secret1");
        host.tap("buttonLogin");
        assertTrue(host.top() instanceof HomeActivity);
    }

    @Test
    public void signUpFormChecksFieldsUploadsTheOptionalPhotoAndOpensHome() throws Exception {
        toLogin();
        host.tap("buttonSignup");
        host.tap("buttonIndividual");
        host.type("textboxName", "Ivy Individual");
        host.type("textboxMailId", "ivy@example.com");
        // "abc" passes the password check on its own (see the validator test), so the mismatch
        // with "abd" is the only error.
        host.type("textboxPassword", "abc");
        host.type("textboxRePassword", "abd");
        host.tap("buttonSignUp");
        closeMessage("Password mismatch");
        host.type("textboxRePassword", "abc");
        // "12ab" is a phone number the validator refuses, so the next message is about the phone.
        fillContact("12ab");
        host.tap("buttonSignUp");
        closeMessage("Please enter valid phone number");
        host.type("textboxPhoneNo", "0412345678");
        host.tap("imageViewProfilePic");
        host.tap("imageViewGallery");
        // The picked file is kept so its length can be compared with what the backend stored.
        File photo = pngFile();
        host.pick(photo);
        BitmapDrawable preview = profilePreview();
        // The preview is 2 x 2 because the circular preview crops the 4 x 2 image to its shorter
        // side.
        assertEquals(2, preview.getBitmap().getWidth());
        assertEquals(2, preview.getBitmap().getHeight());
        host.tap("buttonSignUp");
        assertTrue(host.top() instanceof HomeActivity);
        JsonObject user = call("login", "email", "ivy@example.com", "password", "abc").getAsJsonObject("data");
        assertEquals("I", user.get("type").getAsString());
        // Latitude and longitude match what toLogin passed to host.location.
        assertEquals("-33.86", user.get("lat").getAsString());
        assertEquals("151.2", user.get("longg").getAsString());
        // The stored profile_image URL is fetched and its byte count compared with the picked
        // file.
        byte[] uploaded = new OkHttpClient().newCall(new Request.Builder()
                .url(user.get("profile_image").getAsString()).build()).execute().body().bytes();
        assertEquals(photo.length(), uploaded.length);
    }

    @Test
    public void signUpMenuCommercialWithACameraPhotoGivesTypeCAndATakenEmailIsRefused() throws Exception {
        register("taken@example.com", "secret1", "I");
        // The email belongs to the account registered above, so the first submit is refused.
        fillSignUp("buttonCommercial", "Cora Commercial", "taken@example.com", "0298765432");
        host.tap("imageViewProfilePic");
        host.tap("imageViewCamera");
        host.pick(pngFile());
        host.tap("buttonSignUp");
        closeMessage("This email is already registered");
        // Only the email changes; the rest of the form and the photo stay as filled.
        host.type("textboxMailId", "cora@example.com");
        host.tap("buttonSignUp");
        assertTrue(host.top() instanceof HomeActivity);
        JsonObject user = call("login", "email", "cora@example.com", "password", "pass1").getAsJsonObject("data");
        assertEquals("C", user.get("type").getAsString());
        // The photo from the camera path is stored with a .jpg name, and the JSON is printed if
        // the check fails.
        assertTrue(user.toString(), user.get("profile_image").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aCameraAnswerWithoutAPictureSignsUpWithoutAPhoto() throws Exception {
        fillSignUp("buttonIndividual", "Nell Nophoto", "nell@example.com", "0412345678");
        host.tap("imageViewProfilePic");
        host.tap("imageViewCamera");
        // An OK result with an empty Intent answers the capture request with no picture, and
        // settle lets the app handle it.
        shadowOf(host.top()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, new Intent());
        host.settle();
        host.tap("buttonSignUp");
        assertTrue(host.top() instanceof HomeActivity);
        JsonObject user = call("login", "email", "nell@example.com", "password", "pass1").getAsJsonObject("data");
        // With no picture returned, the account is created with an empty profile_image.
        assertEquals("", user.get("profile_image").getAsString());
    }

    @Test
    public void forgotPasswordChecksTheEmailAndShowsTheServerAnswer() throws Exception {
        register("forgot@example.com", "secret1", "I");
        toLogin();
        host.tap("textviewForgotPassword");
        // The request list is taken once the dialog is open; the last assertion expects https to
        // be the only URL scheme among its requests.
        List<Request> requests = requestsSent();
        host.type("textviewEmailId", "forgot");
        host.tap("buttonDialogOk");
        closeMessage("Please enter valid email ID");
        host.type("textviewEmailId", "nobody@example.com");
        host.tap("buttonDialogOk");
        closeMessage("This email is not registered");
        // After an unregistered email the dialog stays open for another try; after success its
        // field is gone.
        assertNotNull(host.find("textviewEmailId"));
        host.type("textviewEmailId", "forgot@example.com");
        host.tap("buttonDialogOk");
        closeMessage("Password reset instructions have been sent to forgot@example.com");
        assertNull(host.find("textviewEmailId"));
        assertEquals(Collections.singleton("https"), schemes(requests));
    }

    @Test
    public void noConnectionDialogShowsOnceAndGoesWhenTheNetworkIsBack() throws Exception {
        register("offline@example.com", "secret1", "I");
        toLogin();
        // Two offline events in a row must show only one dialog.
        host.network(false);
        host.network(false);
        assertEquals(1, connectionDialogs());
        // The no-connection dialog is a fragment tagged dialog_connection.
        assertNotNull(((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("dialog_connection"));
        host.network(true);
        assertEquals(0, connectionDialogs());
        host.type("textboxMailId", "offline@example.com");
        host.type("textboxPassword", "secret1");
        host.tap("buttonLogin");
        assertTrue(host.top() instanceof HomeActivity);
        host.network(false);
        host.network(false);
        assertEquals(1, connectionDialogs());
        // On Home the view R.id.include is hidden while offline and shown again once the network
        // is back.
        assertFalse(host.top().findViewById(R.id.include).isShown());
        host.network(true);
        assertEquals(0, connectionDialogs());
        assertTrue(host.top().findViewById(R.id.include).isShown());
    }

    @Test
    public void validatorPolarityPerTypeIsAsItsCallersReadIt() {
        // doValidate's true means blank for EMPTY and a well-formed address for EMAIL, but for
        // PASSWORD and PHONE_NO it marks a refused value ("ab", "12ab"), which matches how the
        // sign-up form raised its messages above.
        assertTrue(validate("  ", Validator.Type.EMPTY));
        assertFalse(validate("a", Validator.Type.EMPTY));
        assertTrue(validate("ann@example.com", Validator.Type.EMAIL));
        assertFalse(validate("ann.example.com", Validator.Type.EMAIL));
        assertTrue(validate("ab", Validator.Type.PASSWORD));
        assertFalse(validate("abc", Validator.Type.PASSWORD));
        assertTrue(validate("12ab", Validator.Type.PHONE_NO));
        assertFalse(validate("+61 412 345 678", Validator.Type.PHONE_NO));
        assertTrue(Validator.Match(field("abc"), field("abc")));
        assertFalse(Validator.Match(field("abc"), field("abd")));
    }

    @Test
    public void dataToPrefGivesEmptyForAMissingKeyAndRoundTripsTheUser() {
        // A missing key reads as an empty string, and no stored user reads as null.
        assertEquals("", DataToPref.getData(app, "loginDone"));
        assertNull(DataToPref.getUser(app));
        RegistrationParsing user = new Gson().fromJson("{\"id\":\"7\",\"name\":\"Ann\",\"email\":\"ann@example.com\","
                + "\"type\":\"C\",\"is_push\":\"0\",\"profile_image\":\"http://127.0.0.1/ws_v2/uploads/1.png\"}",
                RegistrationParsing.class);
        // The user is stored as its toString() text, and the asserts show getUser reads that text
        // back field by field.
        DataToPref.setUser(app, user.toString());
        RegistrationParsing back = DataToPref.getUser(app);
        assertEquals("7", back.getId());
        assertEquals("ann@example.com", back.getEmail());
        assertEquals("C", back.getType());
        assertEquals("0", back.getIsPush());
        assertEquals("http://127.0.0.1/ws_v2/uploads/1.png", back.getProfileImage());
    }

    @Test
    public void geocodingParseClosesItsStreamWhenDoneAndOnMalformedXml() throws Exception {
        File xml = File.createTempFile("geocode", ".xml");
        xml.deleteOnExit();
        Files.write(xml.toPath(), "<result><location><lat>-33.86</lat><lng>151.2</lng></location></result>"
                .getBytes("UTF-8"));
        QuestionsXmlPullParsing parsing = new QuestionsXmlPullParsing();
        // The file's URI is passed where the parser expects an address to read.
        parsing.QuestionsXmlPullParsingFun(xml.toURI().toString());
        assertEquals("-33.86", parsing.getLatitudeApi());
        // The path is compared as a real path because the /proc fd links point to resolved paths.
        assertFalse(openFiles().contains(xml.toPath().toRealPath()));
        // Truncated XML; any exception is ignored here, since only the closed file matters.
        Files.write(xml.toPath(), "<result><lat>".getBytes("UTF-8"));
        try {
            parsing.QuestionsXmlPullParsingFun(xml.toURI().toString());
        } catch (Exception expected) {
        }
        assertFalse(openFiles().contains(xml.toPath().toRealPath()));
    }

    /** The files this process holds open. */
    private static List<Path> openFiles() throws Exception {
        List<Path> open = new ArrayList<Path>();
        // Each entry in /proc/self/fd is a symbolic link to an open file, which ties this check to
        // Linux.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                // A descriptor can close between listing and reading its link, so such entries are
                // skipped.
                try {
                    open.add(Files.readSymbolicLink(fd));
                } catch (Exception gone) {
                }
            }
        }
        return open;
    }

    private void toLogin() {
        host.location(-33.86, 151.2);
        host.launch();
        host.waitSeconds(2);
    }

    /**
     * The profile picture; Picasso loads the picked file on its own threads, so this waits for
     * it as a user would, a quarter of a second at a time.
     */
    private BitmapDrawable profilePreview() {
        ImageView view = (ImageView) host.find("imageViewProfilePic");
        // At most 20 waits of a quarter second, five seconds in all, before the drawable is
        // returned even if still null.
        for (int i = 0; i < 20 && view.getDrawable() == null; i++) {
            host.waitSeconds(0.25);
        }
        return (BitmapDrawable) view.getDrawable();
    }

    private void closeMessage(String expected) {
        assertEquals(expected, dialogMessage());
        // Tapping OK closes the dialog so the next step starts with no message showing.
        host.tap("OK");
    }

    private String text(String id) {
        return ((EditText) host.find(id)).getText().toString();
    }

    /** Opens the sign-up form for the account type's button and fills it, with the password "pass1". */
    private void fillSignUp(String typeButton, String name, String email, String phone) {
        toLogin();
        host.tap("buttonSignup");
        host.tap(typeButton);
        host.type("textboxName", name);
        host.type("textboxMailId", email);
        host.type("textboxPassword", "pass1");
        host.type("textboxRePassword", "pass1");
        fillContact(phone);
    }

    private void fillContact(String phone) {
        host.type("textboxPhoneNo", phone);
        host.type("textboxCity", "Sydney");
        host.type("textboxState", "NSW");
        host.type("textboxPostCode", "2000");
    }

    /** The profile the Facebook stand-in signs in next. */
    private static void facebookProfile(String id, String name, String email) {
        // An empty id here is what gives the "Facebook id is missing" message.
        System.setProperty("facebook.id", id);
        System.setProperty("facebook.name", name);
        System.setProperty("facebook.email", email);
    }

    private File pngFile() throws Exception {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        // The stream is closed in finally so the file is fully written before the app reads it.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(Base64.decode(PNG_4X2, Base64.DEFAULT));
        } finally {
            out.close();
        }
        return file;
    }

    /** Showing dialogs that hold the no-connection message. */
    private static int connectionDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing and holding the textNetworkMessage view count, so a
            // dismissed no-connection dialog brings the count back to 0.
            if (dialog.isShowing() && dialog.findViewById(R.id.textNetworkMessage) != null) {
                count++;
            }
        }
        return count;
    }

    private EditText field(String text) {
        // A real EditText is built so Validator reads text from a widget, as it does on the forms.
        EditText field = new EditText(app);
        field.setText(text);
        return field;
    }

    private boolean validate(String text, Validator.Type type) {
        return Validator.doValidate(field(text), type);
    }
}
