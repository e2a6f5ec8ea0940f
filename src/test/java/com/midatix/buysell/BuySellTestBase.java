package com.midatix.buysell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midatix.start.AppTestBase;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Shared set-up of the Buy/Sell/Hire tests: users and ads made as another device would, logging in
 * to the tab, and reading lists off the screen.
 */
public abstract class BuySellTestBase extends AppTestBase {
    static final String PASSWORD = "secret1";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** Registers a user as another device, logs in through the app and opens the tab. */
    String openTab(String email, String type) throws IOException {
        String id = register(email, PASSWORD, type);
        enterTab(email);
        return id;
    }

    /** Logs in through the app, closes the Clean Fill tab's greeting message and opens this tab. */
    void enterTab(String email) {
        loginAs(email, PASSWORD);
        for (int i = 0; i < 3 && "No advertisement found".equals(dialogMessage()); i++) {
            host.tap("OK");
        }
        host.tap("buttonBuySell");
    }

    /** Another device posts an ad (buying the credit first) with that many photos; returns its id. */
    static String seed(String userId, String title, String cat, String sub, String desire, int photos)
            throws IOException {
        call("BuyAdvertise", "user_id", userId, "advertisement_type", "B", "amount", "1", "user_type", "C",
                "paymentdate", "2026-1-1");
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        String[] fields = {"user_id", userId, "cat_id", cat, "sub_cat_id", sub, "title", title, "add_desire", desire,
                "details", "Details of " + title, "address", "5 Bay Rd", "price", "2500", "phone", "0411222333",
                "notes", "Notes of " + title, "lat", "-33.86", "longg", "151.2"};
        for (int i = 0; i < fields.length; i += 2) {
            builder.addFormDataPart(fields[i], fields[i + 1]);
        }
        for (int i = 0; i < photos; i++) {
            builder.addFormDataPart("image[" + i + "]", "p" + i + ".png",
                    RequestBody.create(MediaType.parse("image/png"), PNG));
        }
        Request request = new Request.Builder().url(backend.getBaseUrl() + "/ws_v2/buysell_createadd.php")
                .post(builder.build()).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string())
                .getAsJsonObject().get("buysell_id").getAsString();
    }

    /** The user's active ads as the stand-in lists them to another device. */
    static JsonArray activeAds(String userId) throws IOException {
        JsonObject reply = call("MyActiveAdsBuysell", "user_id", userId);
        return reply.has("data") ? reply.getAsJsonArray("data") : new JsonArray();
    }

    /** The text of the topmost window's view with this id name. */
    String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The texts of the views with this id name under the visible view with that id name. */
    List<String> texts(String parentId, String id) {
        List<String> out = new ArrayList<>();
        collect(host.find(parentId), id, out);
        return out;
    }

    private static void collect(View view, String id, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getId() > 0
                && id.equals(view.getResources().getResourceEntryName(view.getId()))) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    static File png() throws IOException {
        File file = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(PNG);
        out.close();
        return file;
    }
}
