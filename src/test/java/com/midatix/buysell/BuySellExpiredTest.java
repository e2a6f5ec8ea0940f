/*
 * Runs the expired-ads menu against a backend rebuilt so posted ads are already expired: two
 * seeded ads are listed, one is deleted after confirming, and the other opens its product detail.
 */
package com.midatix.buysell;

import static org.junit.Assert.assertEquals;

import com.midatix.backend.BackendStandIn;
import com.midatix.customInjection.modules.NetworkModules;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * My expired buy/sell ads, against a stand-in whose ads expire as soon as they are posted.
 */
public class BuySellExpiredTest extends BuySellTestBase {

    /** Runs after the base's start: replaces its stand-in with one whose ads expire at once. */
    @BeforeClass
    public static void expireAdsAtOnce() {
        // The base's backend is stopped and a new one started; only the first argument differs
        // from the (30, 1) the other suite restores, and the property points the app's network
        // set-up at the new base URL.
        backend.stop();
        backend = new BackendStandIn(0, 1).listen(0);
        System.setProperty(NetworkModules.API_SETTING, backend.getBaseUrl());
    }

    @Test
    public void expiredAdsListDeletesAfterConfirmationAndOpensProductDetail() throws Exception {
        String user = register("expired@example.com", PASSWORD, "C");
        seed(user, "Old bucket", "4", "10", "1", 0);
        seed(user, "Old auger", "4", "12", "2", 0);
        enterTab("expired@example.com");
        host.tap("buttonMenu");
        host.tap("Expired Ads");
        assertEquals("EXPIRED ADS", text("topbar_title"));
        assertEquals(Arrays.asList("Old bucket", "Old auger"),
                texts("listViewProductList", "textviewProductTitle"));

        host.tap("imageViewItemDelete");
        assertEquals("Are you sure want to delete?", dialogMessage());
        host.tap("Yes");
        assertEquals("Advertisement deleted successfully", dialogMessage());
        host.tap("OK");
        assertEquals(Arrays.asList("Old bucket"), texts("listViewProductList", "textviewProductTitle"));
        // The backend confirms one expired ad remains.
        assertEquals(1, call("MyExpiredAdsBuysell", "user_id", user).getAsJsonArray("data").size());

        host.tap("Old bucket");
        assertEquals("OLD BUCKET", text("topbar_title"));
        // Category code 4 shows as Attachments, the fourth top category in the tab's list.
        assertEquals("Attachments", text("viewCategory"));
    }
}
