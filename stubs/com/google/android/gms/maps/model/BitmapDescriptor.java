// Stands in for the Google Maps Android API class com.google.android.gms.maps.model.BitmapDescriptor.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

/**
 * A marker icon: either a drawable resource or a default marker in a given hue. Made by
 * {@link BitmapDescriptorFactory}.
 */
public final class BitmapDescriptor {

    private final int resId;
    private final float hue;

    BitmapDescriptor(int resId, float hue) {
        this.resId = resId;
        this.hue = hue;
    }

    /**
     * Stand-in plumbing used by the map to draw a marker: the resource drawable, or a solid
     * circle in the hue's colour with a white rim.
     */
    public Drawable toDrawable(Context context) {
        if (resId != 0) {
            return ContextCompat.getDrawable(context, resId);
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
        circle.setStroke(Math.max(1, (int) (2 * context.getResources().getDisplayMetrics().density)), Color.WHITE);
        return circle;
    }
}
