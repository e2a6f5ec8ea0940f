/*
 * Drives the app's Setting tab through its own screens and checks each result twice, on screen and
 * by asking the backend directly. The private helpers register a user outside the app, log in
 * through the app, open the tab, and then read view text, the push switch drawable or the login
 * reply. Every test first calls openSettings, or register followed by enterSettings, so that the
 * app holds a logged-in user, except the bare-activity profile test. Server-side changes are
 * confirmed with fresh login calls, because the login reply carries the stored user fields.
 */
package com.midatix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.midatix.earthmoving.R;
import com.midatix.start.AppTestBase;
import com.midatix.start.Host;
import com.midatix.ui.activity.HomeActivity;
import com.midatix.ui.activity.MainActivity;
import com.midatix.ui.fragments.main.ViewProfile;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The Setting tab: push switch, logout, static pages, view and edit profile, change
 * password, through the app's own screens against the backend stand-in.
 */
public class SettingsTest extends AppTestBase {
    /**
     * One password for every registered user, so the same value serves register, the app's login
     * screen and the direct login checks.
     */
    private static final String PASSWORD = "secret1";
    /**
     * Base64 text of a PNG image; png() decodes it into a temporary file for the gallery pick.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /** Registers a user as another device, logs in through the app and opens the Setting tab. */
    private void openSettings(String email) throws IOException {
        // The returned user id is not needed here; tests that must seed data first call register
        // and enterSettings themselves.
        register(email, PASSWORD, "I");
        enterSettings(email);
    }

    /** Logs in through the app, closes the Clean Fill tab's greeting message and opens the Setting tab. */
    private void enterSettings(String email) {
        loginAs(email, PASSWORD);
        // Closes the greeting dialog at most three times, so a screen without it cannot loop
        // forever; the literal goes first so a null dialog message gives false instead of
        // throwing.
        for (int i = 0; i < 3 && "No advertisement found".equals(dialogMessage()); i++) {
            host.tap("OK");
        }
        host.tap("buttonSetting");
    }

    /**
     * Casts without checking, so an id naming a view that is not a TextView throws
     * ClassCastException.
     */
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The drawable the push switch shows. */
    private int switchImage() {
        // Robolectric's shadow records the resource id a drawable was created from, which lets the
        // test compare the shown image with R.drawable constants.
        return shadowOf(((ImageView) host.find("imageViewSwitchControl")).getDrawable()).getCreatedFromResId();
    }

    /** The push flag the stand-in returns at login, as another device sees it. */
    private static String pushAtLogin(String email, String password) throws IOException {
        // Reads data.is_push from a fresh login reply, which gives "1" or "0" as the backend
        // stores it.
        return call("login", "email", email, "password", password).getAsJsonObject("data").get("is_push").getAsString();
    }

    private static boolean logsIn(String email, String password) throws IOException {
        // True only when the reply's "sucess" field is exactly "1"; a failed login gives another
        // value and therefore false.
        return "1".equals(call("login", "email", email, "password", password).get("sucess").getAsString());
    }

    @Test
    public void settingTabShowsThePushSwitchAndATapTurnsPushOff() throws Exception {
        openSettings("push@example.com");
        assertEquals("SETTINGS", text("topbar_title"));
        // A newly registered user starts with push on, so one tap must both switch the image and
        // store "0".
        assertEquals(R.drawable.notification_on, switchImage());

        host.tap("imageViewSwitchControl");
        assertEquals(R.drawable.notification_off, switchImage());
        assertEquals("0", pushAtLogin("push@example.com", PASSWORD));
    }

    @Test
    public void switchShowsTheStoredValueAndSendsTheNewOne() throws Exception {
        String id = register("pushoff@example.com", PASSWORD, "I");
        // Turns push off on the server before the app logs in, so the switch has to show the
        // stored value and not a default.
        call("UpdateNotification", "user_id", id, "is_push", "0");
        enterSettings("pushoff@example.com");
        // Opening re-sends the stored value, so the stand-in keeps "0".
        assertEquals(R.drawable.notification_off, switchImage());
        assertEquals("0", pushAtLogin("pushoff@example.com", PASSWORD));

        // Each tap flips both the image and the stored flag: 0 to 1, then back to 0.
        host.tap("imageViewSwitchControl");
        assertEquals(R.drawable.notification_on, switchImage());
        assertEquals("1", pushAtLogin("pushoff@example.com", PASSWORD));
        host.tap("imageViewSwitchControl");
        assertEquals("0", pushAtLogin("pushoff@example.com", PASSWORD));
    }

    @Test
    public void logoutAsksFirstThenSignsOutAndALaterLaunchOpensLogin() throws Exception {
        openSettings("logout@example.com");
        // A Facebook token is set so the test can check that logout also clears it.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "fb1", Collections.<String>emptyList(), null));
        host.tap("settingLogout");
        assertEquals("Are you sure want to logout", dialogMessage());
        host.tap("CANCEL");
        // Cancelling leaves the user on the home screen, still signed in.
        assertTrue(host.top() instanceof HomeActivity);

        host.tap("settingLogout");
        host.tap("OK");
        assertTrue(host.top() instanceof MainActivity);
        assertNotNull(host.find("buttonLogin"));
        assertNull(AccessToken.getCurrentAccessToken());

        // A second, separately launched host shows that the sign-out outlasts the first activity
        // stack, so a new launch lands on the login screen.
        Host later = new Host().launch();
        later.waitSeconds(2);
        assertTrue(later.top() instanceof MainActivity);
        assertNotNull(later.find("buttonLogin"));
    }

    @Test
    public void aboutFaqAndPrivacyShowTheirPagesInTheWebView() throws Exception {
        openSettings("pages@example.com");
        host.tap("About");
        assertEquals("About", text("topbar_title"));
        // About and FAQ are loaded as HTML data and checked by their content, while the privacy
        // policy is loaded from an asset URL and checked by that URL.
        assertTrue(shadowOf((WebView) host.find("webview")).getLastLoadData().data.contains("<h3>About</h3>"));
        host.tap("buttonBack");
        host.tap("FAQ");
        assertTrue(shadowOf((WebView) host.find("webview")).getLastLoadData().data
                .contains("Frequently asked questions"));
        host.tap("buttonBack");
        host.tap("Privacy policy");
        assertEquals("Privacy Policy", text("topbar_title"));
        assertEquals("file:///android_asset/privacypolicy.html",
                shadowOf((WebView) host.find("webview")).getLastLoadedUrl());
    }

    @Test
    public void viewProfileShowsTheStoredUser() throws Exception {
        openSettings("view@example.com");
        host.tap("Profile");
        // The registered user's name is "User " plus the email, and the other fields are the
        // defaults set by register.
        assertEquals("User view@example.com", text("textView23"));
        assertEquals("Sydney", text("textView25Ans"));
        assertEquals("0412345678", text("textView28Ans"));
        assertEquals("2000", text("textView26Ans"));
        assertEquals("NSW", text("textView27Ans"));
    }

    @Test
    public void profileShowsTheStoredAddressAndSavesAnEditedOne() throws Exception {
        String id = register("address@example.com", PASSWORD, "I");
        // Stores the address through the profile endpoint before the app logs in, so the profile
        // must show the server's value.
        form("update_profile.php", "user_id", id, "address", "1 Pit Road");
        enterSettings("address@example.com");
        host.tap("Profile");
        assertEquals("1 Pit Road", text("textView24AnS"));
        // The menu button opens the edit form filled with the current values.
        host.tap("buttonMenu");
        assertEquals("1 Pit Road", text("editText2"));
        host.type("editText2", "5 Quarry Lane");
        host.tap("buttonSaveTitle");
        host.tap("OK");
        assertEquals("5 Quarry Lane", text("textView24AnS"));
        assertEquals("5 Quarry Lane", call("login", "email", "address@example.com", "password", PASSWORD)
                .getAsJsonObject("data").get("address").getAsString());
    }

    @Test
    public void pushSwitchAndProfileSaveAskForHttps() throws Exception {
        openSettings("https@example.com");
        List<Request> requests = requestsSent();
        host.tap("imageViewSwitchControl");
        host.tap("Profile");
        host.tap("buttonMenu");
        host.tap("buttonSaveTitle");
        // Only the push toggle and the profile save send requests, and the set of their schemes
        // must hold https alone.
        assertEquals(2, requests.size());
        assertEquals(Collections.singleton("https"), schemes(requests));
    }

    /** No run opens a screen without a stored user, so the profile is placed in a bare activity. */
    @Test
    public void profileOpensBlankWhenNoUserIsStored() {
        // The fragment is added with commitNow so its views exist at once and can be read on the
        // next line.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ViewProfile())
                .commitNow();
        assertEquals("", ((TextView) activity.findViewById(R.id.textView23)).getText().toString());
    }

    @Test
    public void editProfileWithANewPictureIsStoredAndShown() throws Exception {
        openSettings("edit@example.com");
        host.tap("Profile");
        host.tap("buttonMenu");
        host.type("editText", "Ann Smith");
        host.type("editText3", "Newcastle");
        host.type("editText6", "0298765432");
        host.tap("imageView11");
        host.tap("imageViewGallery");
        // The temporary PNG file is handed back as the gallery result for the picked picture.
        host.pick(png());
        host.tap("buttonSaveTitle");
        assertEquals("Profile updated successfully", dialogMessage());
        host.tap("OK");

        assertEquals("Ann Smith", text("textView23"));
        assertEquals("Newcastle", text("textView25Ans"));
        assertEquals("0298765432", text("textView28Ans"));
        // The server keeps the uploaded picture under a name that ends in .png, which the login
        // reply exposes.
        String image = call("login", "email", "edit@example.com", "password", PASSWORD).getAsJsonObject("data")
                .get("profile_image").getAsString();
        assertTrue(image, image.endsWith(".png"));
    }

    @Test
    public void profileUpdateRefusesEachInvalidField() throws Exception {
        openSettings("invalid@example.com");
        host.tap("Profile");
        host.tap("buttonMenu");
        // Each row gives a field, a value and the expected refusal; an empty message means the
        // value only repairs that field and no save is tried. Example: a blank name is refused,
        // "Ann" fixes it, and the next save then stops at the phone check.
        String[][] steps = {
                {"editText", " ", "Please enter valid name"},
                {"editText", "Ann", ""},
                {"editText6", "12", "Please enter valid phone number"},
                {"editText6", "0412345678", ""},
                {"editText3", "", "Please enter valid city name"},
                {"editText3", "Sydney", ""},
                {"editText4", "", "Please enter valid postcode"},
                {"editText4", "2000", ""},
                {"editText5", "", "Please enter valid state name"}};
        for (String[] step : steps) {
            host.type(step[0], step[1]);
            if (!step[2].isEmpty()) {
                host.tap("buttonSaveTitle");
                assertEquals(step[2], dialogMessage());
                host.tap("OK");
            }
        }
        // Every save was refused, so the stored name is still the registered one.
        assertEquals("User invalid@example.com", call("login", "email", "invalid@example.com", "password", PASSWORD)
                .getAsJsonObject("data").get("name").getAsString());
    }

    @Test
    public void changePasswordChecksTheFieldsAndOnlyTheNewPasswordLogsIn() throws Exception {
        openSettings("password@example.com");
        host.tap("Profile");
        host.tap("Change password");
        // Rows give current, new and confirmation passwords and the message expected; "ab" has two
        // characters, below the three-character minimum.
        String[][] steps = {
                {"", "", "", "Please enter current password"},
                {PASSWORD, "ab", "ab", "Please enter minimum 3 character for password"},
                {PASSWORD, "newpass", "newpasx", "New password mismatch"}};
        for (String[] step : steps) {
            fillPasswords(step[0], step[1], step[2]);
            assertEquals(step[3], dialogMessage());
            host.tap("OK");
        }
        // The three refusals are client-side, so the old password still works.
        assertTrue(logsIn("password@example.com", PASSWORD));

        fillPasswords("wrong1", "newpass", "newpass");
        assertEquals("Old password is incorrect", dialogMessage());
        host.tap("OK");
        // A wrong current password keeps the dialog open, with its field still on screen.
        assertNotNull(host.find("textviewOldPassword"));
        assertTrue(logsIn("password@example.com", PASSWORD));

        fillPasswords(PASSWORD, "newpass", "newpass");
        assertEquals("Password changed successfully", dialogMessage());
        host.tap("OK");
        // Success closes the dialog, so its field can no longer be found.
        assertNull(host.find("textviewOldPassword"));
        assertTrue(logsIn("password@example.com", "newpass"));
        assertFalse(logsIn("password@example.com", PASSWORD));
    }

    /**
     * Fills the change-password dialog's three fields and submits, leaving any resulting message
     * for the caller to check and close.
     */
    private void fillPasswords(String old, String next, String confirmation) {
        host.type("textviewOldPassword", old);
        host.type("editText6", next);
        host.type("editText7", confirmation);
        host.tap("buttonDialogOk");
    }

    /**
     * Writes the decoded PNG to a new temporary file for each call, so every pick gets its own
     * file.
     */
    private static File png() throws IOException {
        File file = File.createTempFile("picture", ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(Base64.getDecoder().decode(PNG));
        out.close();
        return file;
    }
}
