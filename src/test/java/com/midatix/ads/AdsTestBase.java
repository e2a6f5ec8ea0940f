package com.midatix.ads;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.midatix.start.AppTestBase;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;

/**
 * Set-up shared by the map-tab and ad-screen tests: users, other devices' ads near the device
 * location (-33.86, 151.20), login to Home, and looking at the stand-in map's markers.
 */
public abstract class AdsTestBase extends AppTestBase {
    private static int users;
    /** The users made by the running test, id to e-mail; their ads are deleted after it. */
    private final Map<String, String> made = new LinkedHashMap<>();

    /** Registers a new user of the type ("I" or "C") as another device would; returns its id. */
    protected String newUser(String type) throws IOException {
        String email = "u" + (++users) + "@example.com";
        String id = register(email, "secret1", type);
        made.put(id, email);
        return id;
    }

    protected String email(String id) {
        return made.get(id);
    }

    /** Logs in with the user through the app; ends on Clean Fill with its pins loaded. */
    protected void login(String id) {
        loginAs(email(id), "secret1");
    }

    /** Registers a new user and logs in with it; returns its id. */
    protected String loginNew(String type) throws IOException {
        String id = newUser(type);
        login(id);
        return id;
    }

    /** The stand-in lives as long as the test class: each test starts without ads. */
    @After
    public void deleteAds() throws IOException {
        for (String user : made.keySet()) {
            for (String method : new String[]{"MyActiveAds", "MyExpiredAds"}) {
                for (JsonElement ad : ads(method, user, "")) {
                    call("Cleanfill_Delete", "user_id", user, "cleanfill_id",
                            ad.getAsJsonObject().get("id").getAsString());
                }
            }
        }
    }

    /**
     * Posts an ad as another device would; the ad lies dLat / dLng degrees from the device.
     * Returns the ad's id.
     */
    protected static String postAd(String userId, String userType, String addDesire, String title,
                                   double dLat, double dLng) throws IOException {
        return form("cleanfill_createadd.php", "user_id", userId, "user_type", userType, "add_desire", addDesire,
                "title", title, "contact_name", "Name " + title, "contact_phone", "0400111222",
                "site_address", "1 " + title + " St", "is_suburb", "0", "city", "Ultimo",
                "estimated_amount", "50", "is_contaminant", "1", "per_contaminant", "5",
                "type_of_contaminant", "Clay", "contaminant_detail", "Some clay", "is_call", "1",
                "excavation_date", "2030-01-01", "excavation_reason", "Dig", "need_date", "2030-02-02",
                "need_reason", "Fill", "lat", "" + (-33.86 + dLat), "longg", "" + (151.20 + dLng))
                .get("cleanfill_id").getAsString();
    }

    /** The ads a list call (MyActiveAds, MySavedAds, MyExpiredAds, SearchCleanFill) gives the user. */
    protected static JsonArray ads(String method, String userId, String addType) throws IOException {
        JsonObject reply = call(method, "user_id", userId, "add_type", addType);
        return reply.has("data") ? reply.getAsJsonArray("data") : new JsonArray();
    }

    /** The stored ad with this title among the ads, or null. */
    protected static JsonObject withTitle(JsonArray ads, String title) {
        for (JsonElement ad : ads) {
            if (title.equals(ad.getAsJsonObject().get("title").getAsString())) {
                return ad.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stand-in map's n-th marker view (1 = the device's own position). */
    protected ImageView marker(int n) {
        View view = host.find("marker " + n);
        assertNotNull("no marker " + n + " on\n" + host.screen(), view);
        return (ImageView) view;
    }

    /** The drawable resource a marker is drawn from (0 for a default, hue-coloured marker). */
    protected int pin(int n) {
        return shadowOf(marker(n).getDrawable()).getCreatedFromResId();
    }

    /** The text of the visible text view with this id. */
    protected String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** Opens the current tab's menu and taps the entry. */
    protected void menu(String entry) {
        host.tap("buttonMenu");
        host.tap(entry);
    }
}
