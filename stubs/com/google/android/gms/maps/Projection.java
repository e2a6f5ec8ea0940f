// Stands in for the Google Maps Android API class com.google.android.gms.maps.Projection.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * Turns a map point into the map view's pixels for the camera at the time it was made. The
 * stand-in map is a plain linear (equirectangular) one: the camera target sits at the view's
 * centre and one degree of longitude or latitude is 256 * 2^zoom / 360 pixels; y grows
 * southwards.
 */
public final class Projection {

    private final LatLng target;
    private final double pixelsPerDegree;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        long x = Math.round(width / 2.0 + (location.longitude - target.longitude) * pixelsPerDegree);
        long y = Math.round(height / 2.0 - (location.latitude - target.latitude) * pixelsPerDegree);
        return new Point((int) x, (int) y);
    }
}
