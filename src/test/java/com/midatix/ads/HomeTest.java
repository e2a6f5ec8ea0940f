/*
 * Checks Home's tab handling and back navigation through the UI host, and its prompts when there
 * is no location fix. closeMessages taps OK while a dialog is showing, since a tab switch or an
 * empty search may each raise one.
 */
package com.midatix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.midatix.ui.activity.HomeActivity;

import org.junit.Test;

/**
 * Home: the five tabs, back through a tab's child screens, and the missing location fix.
 */
public class HomeTest extends AdsTestBase {

    @Test
    public void eachTabIsAddedOnceAndThenShownAgain() throws Exception {
        loginNew("I");
        host.tap("OK");
        filterINeed();
        String[] tabs = {"buttonDisposal", "buttonSupply", "buttonBuySell", "buttonSetting", "buttonCleanfill",
                "buttonSupply", "buttonCleanfill"};
        for (String tab : tabs) {
            host.tap(tab);
            closeMessages();
        }
        assertEquals("CLEAN FILL", text("topbar_title"));
        assertEquals("I need", text("dropdownTitle"));
        assertFalse(host.screen().contains("SUPPLY"));
        // Seven taps over five tabs leave exactly five fragments, one per tab.
        assertEquals(5, ((HomeActivity) host.top()).getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void afterARecreationATappedTabIsShown() throws Exception {
        loginNew("I");
        host.tap("OK");
        host.tap("buttonSupply");
        closeMessages();
        // Recreating the activity restores its fragments; tapping a tab must still bring it to the
        // front.
        host.top().recreate();
        host.settle();
        closeMessages();
        host.tap("buttonCleanfill");
        closeMessages();
        assertEquals("CLEAN FILL", text("topbar_title"));
    }

    @Test
    public void backLeavesATabsChildScreenBeforeHome() throws Exception {
        String me = newUser("I");
        postAd(me, "1", "1", "Mine", 0.1, 0.1);
        login(me);
        menu("My Active Ads");
        assertEquals("ACTIVE ADS", text("topbar_title"));
        host.back();
        assertEquals("CLEAN FILL", text("topbar_title"));
        // The first back only closes the tab's child screen; Home stays open until the second.
        assertFalse(host.top().isFinishing());
        host.back();
        assertTrue(host.top() == null || !(host.top() instanceof HomeActivity));
    }

    @Test
    public void withoutALocationFixHomeAsksToTurnOnLocationThenOffersGpsSettings() throws Exception {
        String me = newUser("I");
        // Logs in through the login form by hand, waiting for each screen, rather than through
        // login.
        host.launch();
        host.waitSeconds(2);
        host.type("textboxMailId", email(me));
        host.type("textboxPassword", "secret1");
        host.tap("buttonLogin");
        host.waitSeconds(2);
        // The prompts come in order: the empty result, the location notice, then the GPS offer,
        // whose Yes opens the system location settings.
        assertEquals("No advertisement found", dialogMessage());
        host.tap("OK");
        assertEquals("To re-enable, please go to Settings and turn on Location Service", dialogMessage());
        host.tap("OK");
        assertEquals("Your GPS seems to be disabled, do you want to enable it?", dialogMessage());
        host.tap("Yes");
        assertTrue(host.screen().contains("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    private void filterINeed() {
        host.tap("dropdownFilter");
        host.tap("I need");
        host.tap("OK");
    }

    private void closeMessages() {
        while (dialogMessage() != null) {
            host.tap("OK");
        }
    }
}
