package com.midatix.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PurchaseActivity;

import lorlaNix.IabHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A commercial user's supply or disposal ad refused for want of credit: the purchase through
 * HomeActivity and the billing stand-in, unpaid (nothing posted) and paid (BuyAdvertise, then
 * the ad is posted again).
 */
public class AdPurchaseTest extends AdsTestBase {

    @Test
    public void anUnpaidPurchasePostsNothing() throws Exception {
        String me = newUser("C");
        postAd(me, "3", "1", "Free one", 0.1, 0.1);
        postRefused("buttonDisposal", me, "Second dump");
        assertEquals("Purchase was not completed", dialogMessage());
        host.tap("OK");
        assertEquals("DISPOSAL AD", text("topbar_title"));
        assertEquals(1, ads("MyActiveAds", me, "D").size());
    }

    @Test
    public void aPaidPurchaseBuysACreditAndPostsTheAdAgain() throws Exception {
        String me = newUser("C");
        postAd(me, "2", "1", "Free one", 0.1, 0.1);
        postRefused("buttonSupply", me, "Second load");
        host.tap("OK");

        Intent paid = new Intent().putExtra(IabHelper.RESPONSE_CODE, IabHelper.BILLING_RESPONSE_RESULT_OK)
                .putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA,
                "{\"productId\":\"commercial_supply_ad\",\"purchaseToken\":\"token-1\"}");
        shadowOf(host.top()).receiveResult(
                new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class), Activity.RESULT_OK, paid);
        host.settle();
        assertEquals("Advertisement posted successfully", dialogMessage());
        assertEquals(2, ads("MyActiveAds", me, "S").size());
    }

    /** Logs in, opens the tab's "Post an Ad" and posts a filled form that the stand-in refuses. */
    private void postRefused(String tab, String me, String title) {
        login(me);
        host.tap("OK");
        host.tap(tab);
        menu("Post an Ad");
        host.type("adTitle", title);
        host.type("adContactName", "Sam");
        host.type("adContactPhone", "0400111222");
        host.type("adSiteAddress", "5 Harris St");
        host.type("adEstimatedAmount", "30");
        host.tap("buttonPostAd");
        assertEquals("You have no free advertisement left. Please buy one to post this advertisement.",
                dialogMessage());
        host.tap("OK");
    }
}
