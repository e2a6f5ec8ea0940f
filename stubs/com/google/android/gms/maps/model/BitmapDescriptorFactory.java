// Stands in for the Google Maps Android API class com.google.android.gms.maps.model.BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

/**
 * Makes marker icons. Hues are degrees on the colour wheel, 0 to 360.
 */
public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0f;
    public static final float HUE_ORANGE = 30f;
    public static final float HUE_YELLOW = 60f;
    public static final float HUE_GREEN = 120f;
    public static final float HUE_CYAN = 180f;
    public static final float HUE_AZURE = 210f;
    public static final float HUE_BLUE = 240f;
    public static final float HUE_VIOLET = 270f;
    public static final float HUE_MAGENTA = 300f;
    public static final float HUE_ROSE = 330f;

    private BitmapDescriptorFactory() {
    }

    /** An icon drawn from the given drawable resource. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, 0f);
    }

    /** A default marker (a solid circle) in the given hue. */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue);
    }
}
