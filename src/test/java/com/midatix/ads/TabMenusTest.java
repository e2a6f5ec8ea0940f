/*
 * Tests the map's menu screens: the active-ads list asks before deleting and opens an ad in the
 * update form, and saved ads open read-only. The third test builds each my-ads list fragment
 * directly, fills its Example-typed fields with new objects and calls its dialog close handler,
 * with no screen shown.
 */
package com.midatix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.main.MenuAddListBuy;
import com.midatix.ui.fragments.main.MenuExpireAddListBuy;
import com.midatix.ui.fragments.main.MenuSavedList;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The map tabs' menus: one's active ads (delete, edit) and the saved ads (view).
 */
public class TabMenusTest extends AdsTestBase {

    @Test
    public void myActiveAdsListsDeletesAfterAskingAndOpensAnAdForUpdate() throws Exception {
        String me = newUser("I");
        postAd(me, "1", "1", "Alpha", 0.1, 0.1);
        postAd(me, "1", "2", "Beta", -0.1, -0.1);
        login(me);
        menu("My Active Ads");
        assertEquals("ACTIVE ADS", text("topbar_title"));
        assertNotNull(host.find("Alpha"));

        // The delete button found is the one on Beta's row, as the checks after it show, leaving
        // Alpha as the only active ad.
        host.tap("imageViewItemDelete");
        assertEquals("Are you sure want to delete?", dialogMessage());
        host.tap("Yes");
        assertEquals("Advertisement deleted successfully", dialogMessage());
        host.tap("OK");
        assertNull(host.find("Beta"));
        assertEquals(1, ads("MyActiveAds", me, "C").size());

        // Tapping the remaining row opens the ad in the update form, already filled with its
        // title.
        host.tap("Alpha");
        assertEquals("UPDATE AD", text("topbar_title"));
        assertEquals("Alpha", text("adTitle"));
        assertEquals("Update Advertisement", text("buttonPostAd"));
    }

    @Test
    public void savedAdsOpenReadOnly() throws Exception {
        String ad = postAd(newUser("I"), "3", "1", "Dump", 0.1, 0.1);
        String me = newUser("I");
        // The save is made through the backend before login, so the saved list shows it on first
        // open.
        call("SaveAdd", "user_id", me, "cleanfill_id", ad);
        login(me);
        host.tap("OK");
        host.tap("buttonDisposal");
        menu("Saved Ads");
        assertEquals("SAVED ADS", text("topbar_title"));
        host.tap("Dump");
        assertEquals("DISPOSAL AD", text("topbar_title"));
        assertEquals("Name Dump", text("adContactName"));
        assertFalse(host.find("adContactName").isEnabled());
        assertNull(host.find("buttonPostAd"));
    }

    /**
     * The stand-in always sends "sucess", so the list reply without it is set straight into each
     * my-ads list before its message closes.
     */
    @Test
    public void myAdsListsCloseTheirMessageWhenTheReplyLacksSucess() throws Exception {
        // Only fields declared on each class itself are filled, each with its type's no-argument
        // constructor; the cast needs all three screens to be MessageDialog.OnDialogAction, and
        // the test passes when onClose returns without throwing.
        for (Object screen : new Object[]{new MenuSavedList(), new MenuAddListBuy(), new MenuExpireAddListBuy()}) {
            for (Field field : screen.getClass().getDeclaredFields()) {
                if (field.getType().getSimpleName().endsWith("Example")) {
                    field.setAccessible(true);
                    field.set(screen, field.getType().getDeclaredConstructor().newInstance());
                }
            }
            ((MessageDialog.OnDialogAction) screen).onClose();
        }
    }
}
