/*
 * Each test posts an ad through the backend, logs in through the app, taps the ad's pin ("marker
 * 2") and checks its info window. The checks cover the popup's texts, the information screen
 * opened read-only, the mail and call intents sent out of the app, saving, and rating. An ad
 * posted by another user shows every button, while one's own ad hides mail, save and call. The
 * last helper returns the newest intent the host recorded as leaving the app, so the mail and call
 * checks read it right after each tap.
 */
package com.midatix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;

import java.util.List;

import org.junit.Test;

/**
 * A map pin's info window and its buttons, reached as a user taps them over the stand-in map.
 */
public class PinInfoWindowTest extends AdsTestBase {

    @Test
    public void pinShowsTheAdAndInfoOpensItReadOnly() throws Exception {
        // The poster is a different new user from the one who logs in next, which is what keeps
        // mail, save and call visible, as the own-ad test below shows by contrast.
        postAd(newUser("I"), "1", "1", "Have", 0.1, 0.1);
        loginNew("I");
        host.tap("marker 2");
        assertEquals("Title : Have", text("textPopUpTitle"));
        assertEquals("Address : 1 Have St", text("textPopUpAddress"));
        assertEquals("Phone no : 0400111222", text("textPopUpContactNo"));
        assertEquals("5% of Contaminant", text("textView9"));

        host.tap("imageButtonInformation");
        assertEquals("I HAVE AD", text("topbar_title"));
        assertEquals("Have", text("adTitle"));
        assertFalse(host.find("adTitle").isEnabled());
        assertNull(host.find("buttonPostAd"));
    }

    @Test
    public void mailOffersEmailAndSmsAndCallDialsTheContactPhone() throws Exception {
        String other = newUser("I");
        postAd(other, "1", "2", "Need", 0.1, 0.1);
        loginNew("I");
        host.tap("marker 2");
        host.tap("imageButtonMail");
        // The Email choice sends a chooser, so the ACTION_SEND intent itself is unwrapped from the
        // chooser's EXTRA_INTENT extra.
        host.tap("Email");
        Intent chooser = last();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(email(other), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        host.tap("SMS");
        assertEquals(Intent.ACTION_SENDTO, last().getAction());
        // The SMS goes to a number other than the one the popup shows and the call button dials.
        assertEquals("smsto:0412345678", last().getDataString());
        host.back();

        host.tap("imageButtonCall");
        assertEquals(Intent.ACTION_CALL, last().getAction());
        assertEquals("tel:0400111222", last().getDataString());
    }

    @Test
    public void saveStoresTheAdForTheUser() throws Exception {
        String ad = postAd(newUser("I"), "2", "1", "Gravel", 0.1, 0.1);
        String me = loginNew("I");
        // This ad, posted with 2 as its first code, is reached by dismissing a message with OK and
        // opening the supply tab; the rate test does the same with the disposal tab for code 3.
        host.tap("OK");
        host.tap("buttonSupply");
        host.tap("marker 2");
        host.tap("imageButtonSave");
        assertEquals("Advertisement saved successfully", dialogMessage());
        // The saved list is read back from the backend for the logged-in user and must hold
        // exactly the posted ad's id.
        JsonArray saved = ads("MySavedAds", me, "S");
        assertEquals(1, saved.size());
        assertEquals(ad, saved.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void rateShowsTheReviewsAndSendsANewOneThatShowsNextTime() throws Exception {
        String other = newUser("I");
        String ad = postAd(other, "3", "1", "Dump", 0.1, 0.1);
        // The review is stored through the backend before login, so it is already in the list the
        // rate button opens.
        call("GiveReviewRatings", "user_id", other, "cleanfill_id", ad, "comment", "Tidy site", "ratings", "4");
        loginNew("I");
        host.tap("OK");
        host.tap("buttonDisposal");
        host.tap("marker 2");
        host.tap("buttonRate");
        assertNotNull(host.find("Tidy site"));

        host.tap("ratingBarLollipop");
        host.type("view21", "Quick and fair");
        host.tap("commentButtonOk");
        assertEquals("Thank you for your review", dialogMessage());
        host.tap("OK");
        assertNull(host.find("commentButtonOk"));

        host.tap("marker 2");
        host.tap("buttonRate");
        assertNotNull(host.find("Tidy site"));
        ListView reviews = (ListView) host.find("listViewComment");
        // A ListView only builds rows near its selection, so the list is moved to its last
        // position and settled before the new review's text is searched for.
        reviews.setSelection(reviews.getCount() - 1);
        host.settle();
        assertNotNull(host.find("Quick and fair"));
        // Index 1 is the new review, behind the seeded one; the single tap on the rating bar is
        // what gave it the 3.0 stored here.
        assertEquals("3.0", call("GetCleanfillReviewRatings", "cleanfill_id", ad).getAsJsonObject("data")
                .getAsJsonArray("reviews").get(1).getAsJsonObject().get("ratings").getAsString());
    }

    @Test
    public void closingTheRateDialogWithoutAReviewLeavesTheMapAsItWas() throws Exception {
        postAd(newUser("I"), "1", "1", "Have", 0.1, 0.1);
        loginNew("I");
        host.tap("marker 2");
        host.tap("buttonRate");
        host.tap("imageClose");
        assertNotNull(host.find("textPopUpTitle"));
    }

    @Test
    public void onOnesOwnAdMailSaveAndCallAreHidden() throws Exception {
        String me = newUser("I");
        postAd(me, "1", "1", "Mine", 0.1, 0.1);
        // login(me) reuses the poster's own account, so the pin tapped next is the user's own ad.
        login(me);
        host.tap("marker 2");
        assertNull(host.find("imageButtonMail"));
        assertNull(host.find("imageButtonSave"));
        assertNull(host.find("imageButtonCall"));
        assertNotNull(host.find("imageButtonInformation"));
        assertNotNull(host.find("buttonRate"));
    }

    private Intent last() {
        List<Intent> sent = host.sentOutside();
        // Asserting first makes an empty record fail as an assertion rather than as an index
        // error.
        assertFalse(sent.isEmpty());
        return sent.get(sent.size() - 1);
    }
}
