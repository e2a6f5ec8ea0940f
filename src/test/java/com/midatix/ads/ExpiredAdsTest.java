package com.midatix.ads;

import static org.junit.Assert.assertEquals;


import com.midatix.backend.BackendStandIn;
import com.midatix.customInjection.modules.NetworkModules;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The "Expired Ads" menu entry of the map tabs, with a stand-in whose ads expire at once.
 */
public class ExpiredAdsTest extends AdsTestBase {

    @BeforeClass
    public static void adsExpireAtOnce() {
        backend.stop();
        backend = new BackendStandIn(0, 1).listen(0);
        System.setProperty(NetworkModules.API_SETTING, backend.getBaseUrl());
    }

    @Test
    public void expiredAdsListsThemAndOpensOneForUpdate() throws Exception {
        String me = newUser("I");
        postAd(me, "2", "1", "Old gravel", 0.1, 0.1);
        login(me);
        host.tap("OK");
        menu("Expired Ads");
        assertEquals("EXPIRED ADS", text("topbar_title"));
        host.tap("Old gravel");
        assertEquals("UPDATE AD", text("topbar_title"));
        assertEquals("Old gravel", text("adTitle"));
        // The first back leaves the update screen, the second the expired list, returning to Clean
        // Fill.
        host.back();
        host.back();

        host.tap("buttonSupply");
        host.tap("OK");
        menu("Expired Ads");
        assertEquals("EXPIRED ADS", text("topbar_title"));
    }
}
