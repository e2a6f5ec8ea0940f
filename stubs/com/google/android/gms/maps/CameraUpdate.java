// Stands in for the Google Maps Android API class com.google.android.gms.maps.CameraUpdate.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move: a new target and, optionally, a new zoom. Made by {@link CameraUpdateFactory}.
 */
public final class CameraUpdate {

    final LatLng target;
    /** The new zoom, or NaN to keep the current one. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
