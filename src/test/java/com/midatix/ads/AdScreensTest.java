package com.midatix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.midatix.earthmoving.R;
import com.squareup.okhttp.Request;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The clean-fill, supply and disposal ad screens (PostIHaveAd, PostINeedAd, SupplyAd, DisposalAd):
 * posting each kind, editing, the notification mode and the form's checks.
 */
public class AdScreensTest extends AdsTestBase {

    @Test
    public void iHaveAdIsPostedFromTheCleanFillMenuAndShowsAsAGreenPin() throws Exception {
        // No ads lie near the device yet, so login ends on the empty-result dialog that the next
        // tap closes.
        String me = loginNew("I");
        host.tap("OK");
        menu("Post an Ad");
        host.tap("I have");
        assertEquals("I HAVE AD", text("topbar_title"));
        fill("Spare sand");
        host.type("adDate", "2030-05-01");
        host.type("adReason", "Basement dig");
        post();
        assertEquals("CLEAN FILL", text("topbar_title"));
        assertEquals(R.drawable.pin_green, pin(2));

        JsonObject ad = withTitle(ads("MyActiveAds", me, "C"), "Spare sand");
        assertEquals("1", ad.get("add_desire").getAsString());
        assertEquals("2030-05-01", ad.get("excavation_date").getAsString());
        assertEquals("Basement dig", ad.get("excavation_reason").getAsString());
        // The form is posted at the device latitude itself, with no offset.
        assertEquals("-33.86", ad.get("lat").getAsString());
    }

    @Test
    public void iNeedAdIsPostedWithItsNeedDateAndShowsAsARedPin() throws Exception {
        String me = loginNew("I");
        host.tap("OK");
        menu("Post an Ad");
        host.tap("I need");
        assertEquals("I NEED AD", text("topbar_title"));
        fill("Want fill");
        host.type("adDate", "2030-06-01");
        host.type("adReason", "Raise the yard");
        post();
        assertEquals(R.drawable.pin_red, pin(2));

        JsonObject ad = withTitle(ads("MyActiveAds", me, "C"), "Want fill");
        assertEquals("2", ad.get("add_desire").getAsString());
        assertEquals("2030-06-01", ad.get("need_date").getAsString());
        assertEquals("Raise the yard", ad.get("need_reason").getAsString());
    }

    @Test
    public void supplyAndDisposalAdsArePostedFromTheirTabs() throws Exception {
        String me = loginNew("I");
        host.tap("OK");
        // Switching tabs raises a dialog that must be closed before the menu can be used.
        host.tap("buttonSupply");
        host.tap("OK");
        menu("Post an Ad");
        assertEquals("SUPPLY AD", text("topbar_title"));
        fill("Road base");
        host.type("adPerMthree", "40");
        post();
        // Supply and disposal ads share the blue pin.
        assertEquals(R.drawable.pin_blue, pin(2));
        assertEquals("40", withTitle(ads("MyActiveAds", me, "S"), "Road base").get("per_mthree").getAsString());

        host.tap("buttonDisposal");
        host.tap("OK");
        menu("Post an Ad");
        assertEquals("DISPOSAL AD", text("topbar_title"));
        fill("Old bricks");
        post();
        assertEquals(R.drawable.pin_blue, pin(2));
        // user_type holds the ad's kind: 1 clean fill, 2 supply, 3 disposal, the same codes postAd
        // takes.
        assertEquals("3", withTitle(ads("MyActiveAds", me, "D"), "Old bricks").get("user_type").getAsString());
    }

    @Test
    public void anEditedAdKeepsItsKindAndShowsItsNewValues() throws Exception {
        String me = newUser("I");
        String id = postAd(me, "1", "2", "Need", 0.1, 0.1);
        login(me);
        menu("My Active Ads");
        // Tapping the title in the list opens the ad in the form for editing.
        host.tap("Need");
        host.type("adTitle", "Need more");
        host.type("adDate", "2031-01-01");
        host.tap("buttonPostAd");
        assertEquals("Advertisement updated successfully", dialogMessage());
        host.tap("OK");
        assertEquals("ACTIVE ADS", text("topbar_title"));
        assertNotNull(host.find("Need more"));

        JsonObject ad = withTitle(ads("MyActiveAds", me, "C"), "Need more");
        // The same id and add_desire 2 show the edit changed the stored ad in place; the count of
        // 1 shows no second ad was posted.
        assertEquals(id, ad.get("id").getAsString());
        assertEquals("2", ad.get("add_desire").getAsString());
        assertEquals("2031-01-01", ad.get("need_date").getAsString());
        assertEquals(1, ads("MyActiveAds", me, "C").size());
        // Back on the map, marker 2's popup must show the new title, so the pins are loaded again
        // after an edit.
        host.back();
        host.tap("marker 2");
        assertEquals("Title : Need more", text("textPopUpTitle"));
    }

    @Test
    public void aNotifiedAdOpensReadOnlyLoadedByItsId() throws Exception {
        String other = newUser("I");
        String id = postAd(other, "3", "1", "Pushed dump", 0.1, 0.1);
        loginNew("I");
        // The push payload names the poster, the disposal flag and the ad id as product_id, which
        // the app loads the ad by.
        host.push("{\"msg\":\"New disposal ad\",\"user_id\":\"" + other + "\",\"flag\":\"D\",\"product_id\":\""
                + id + "\"}");
        host.tapNotification();
        assertEquals("DISPOSAL AD", text("topbar_title"));
        assertEquals("Pushed dump", text("adTitle"));
        assertEquals("Name Pushed dump", text("adContactName"));
        // Read-only means disabled fields and no post button at all.
        assertFalse(host.find("adTitle").isEnabled());
        assertNull(host.find("buttonPostAd"));
    }

    @Test
    public void theFormNamesTheFirstMissingOrWrongField() throws Exception {
        loginNew("I");
        host.tap("OK");
        menu("Post an Ad");
        host.tap("I have");
        expect("Please enter title");
        host.type("adTitle", "Sand");
        expect("Please enter contact name");
        host.type("adContactName", "Sam");
        // Letters fail the phone check, while digits with spaces pass it.
        host.type("adContactPhone", "12ab");
        expect("Please enter valid phone number");
        host.type("adContactPhone", "0400 111 222");
        expect("Please enter site address");
        // With the suburb box ticked the site address is no longer asked for; the city field is
        // checked as the suburb instead.
        host.tap("adIsSuburb");
        expect("Please enter suburb");
        host.type("adCity", "Ultimo");
        expect("Please enter estimated amount");
        host.type("adEstimatedAmount", "30");
        expect("Please enter excavation date");
        host.type("adDate", "2030-01-01");
        host.tap("buttonPostAd");
        assertEquals("Advertisement posted successfully", dialogMessage());
    }

    /** Types the fields every kind shares. */
    private void fill(String title) {
        host.type("adTitle", title);
        host.type("adContactName", "Sam");
        host.type("adContactPhone", "0400111222");
        host.type("adSiteAddress", "5 Harris St");
        host.type("adEstimatedAmount", "30");
        host.type("adTypeOfContaminant", "None");
    }

    /** Posts the form, closes the reply and lets the map underneath load again. */
    private void post() {
        host.tap("buttonPostAd");
        assertEquals("Advertisement posted successfully", dialogMessage());
        host.tap("OK");
    }

    /**
     * Each refusal closes with OK and returns to the form with the typed values kept, so the next
     * step only adds one field.
     */
    private void expect(String message) {
        host.tap("buttonPostAd");
        assertEquals(message, dialogMessage());
        host.tap("OK");
    }

    @Test
    public void anAdIsPostedOverHttps() throws Exception {
        loginNew("I");
        host.tap("OK");
        List<Request> requests = requestsSent();
        menu("Post an Ad");
        host.tap("I have");
        fill("Safe sand");
        host.type("adDate", "2030-05-01");
        post();
        // The set must be exactly {"https"}: a single plain-http request would add a second
        // scheme.
        assertEquals(Collections.singleton("https"), schemes(requests));
    }
}
