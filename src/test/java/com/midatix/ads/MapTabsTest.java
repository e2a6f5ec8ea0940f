package com.midatix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.midatix.earthmoving.R;

import org.junit.Test;

/**
 * The three map tabs: the search from the device location, the pins and their colours, the
 * Clean Fill filter and the empty result.
 */
public class MapTabsTest extends AdsTestBase {

    @Test
    public void cleanFillShowsOwnPositionAzureAndPinsGreenForIHaveRedForINeed() throws Exception {
        String other = newUser("I");
        postAd(other, "1", "1", "Have", 0.1, 0.1);
        postAd(other, "1", "2", "Need", -0.1, -0.1);
        // A supply ad, which must not show on Clean Fill; hence no marker 4.
        postAd(other, "2", "1", "Supply", 0.1, -0.1);
        loginNew("I");

        ImageView own = marker(1);
        View map = (View) own.getParent();
        // The own marker is anchored bottom-centre at the map's midpoint: on a 480 by 800 map its
        // middle is at x 240 and its bottom at y 400.
        assertEquals(map.getWidth() / 2, own.getLeft() + own.getWidth() / 2);
        assertEquals(map.getHeight() / 2, own.getBottom());
        // The own marker is no resource pin but a GradientDrawable coloured with the azure hue at
        // full saturation and value.
        assertEquals(Color.HSVToColor(new float[]{BitmapDescriptorFactory.HUE_AZURE, 1, 1}),
                ((GradientDrawable) own.getDrawable()).getColor().getDefaultColor());
        assertEquals(R.drawable.pin_green, pin(2));
        assertEquals(R.drawable.pin_red, pin(3));
        assertNull(host.find("marker 4"));
    }

    @Test
    public void filterSendsTheChosenDesireAndReloadsThePins() throws Exception {
        String other = newUser("I");
        postAd(other, "1", "1", "Have", 0.1, 0.1);
        postAd(other, "1", "2", "Need", -0.1, -0.1);
        loginNew("I");

        filter("I need");
        assertEquals(R.drawable.pin_red, pin(2));
        assertNull(host.find("marker 3"));
        filter("I have");
        assertEquals(R.drawable.pin_green, pin(2));
        assertNull(host.find("marker 3"));
        // "All" brings both back, green then red as at first.
        filter("All");
        assertEquals(R.drawable.pin_green, pin(2));
        assertEquals(R.drawable.pin_red, pin(3));
    }

    @Test
    public void emptyResultShowsTheServersMessage() throws Exception {
        loginNew("I");
        // With no ads near, the server's message is shown, and only the own marker remains.
        assertEquals("No advertisement found", dialogMessage());
        host.tap("OK");
        marker(1);
        assertNull(host.find("marker 2"));
    }

    @Test
    public void disposalAndSupplyTabsShowTheirOwnKindOfAds() throws Exception {
        String other = newUser("I");
        postAd(other, "3", "1", "Dump", 0.1, 0.1);
        postAd(other, "2", "1", "Gravel", -0.1, -0.1);
        postAd(other, "1", "1", "Have", 0.1, -0.1);
        loginNew("I");

        // The disposal tab shows only the type 3 ad.
        host.tap("buttonDisposal");
        assertEquals(R.drawable.pin_blue, pin(2));
        assertNull(host.find("marker 3"));
        host.tap("marker 2");
        // The popup prefixes "Name : " to the contact name, which postAd builds as "Name " plus
        // the title.
        assertEquals("Name : Name Dump", text("textPopUpName"));

        host.tap("buttonSupply");
        assertEquals(R.drawable.pin_blue, pin(2));
        assertNull(host.find("marker 3"));
        host.tap("marker 2");
        assertEquals("Name : Name Gravel", text("textPopUpName"));
    }

    private void filter(String choice) {
        host.tap("dropdownFilter");
        host.tap(choice);
    }
}
