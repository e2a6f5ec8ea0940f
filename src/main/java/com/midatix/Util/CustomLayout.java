package com.midatix.Util;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Wraps the map. The map draws the info window as a picture, so this layout hands every touch
 * to the real info window view of the marker set with {@link #setMarkerWithInfoWindow} while
 * that window is shown, shifted into the window's own coordinates. Touches the window does not
 * take go on to the map as usual. The map must sit at this layout's top-left.
 */
public class CustomLayout extends RelativeLayout {

    private GoogleMap map;
    /** Distance in pixels from the marker's point to the bottom of its info window. */
    private int bottomOffsetPixels;
    private Marker marker;
    private View infoWindow;

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(GoogleMap map, int bottomOffsetPixels) {
        this.map = map;
        this.bottomOffsetPixels = bottomOffsetPixels;
    }

    public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (marker != null && map != null && infoWindow != null && marker.isInfoWindowShown()) {
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            MotionEvent copy = MotionEvent.obtain(ev);
            copy.offsetLocation(-point.x + (infoWindow.getWidth() / 2),
                    -point.y + infoWindow.getHeight() + bottomOffsetPixels);
            handled = infoWindow.dispatchTouchEvent(copy);
            copy.recycle();
        }
        return handled || super.dispatchTouchEvent(ev);
    }
}
