// Part of the stand-in for the Google Maps Android API (the map view behind SupportMapFragment).
package com.google.android.gms.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The stand-in map's view: a plain coloured area holding one view per marker and at most one
 * info window, which {@link GoogleMap} places. Like a real map it keeps every touch for itself,
 * so the info window's children never get touches directly; a tap (ACTION_UP) is handed to
 * {@link GoogleMap#onTap(int, int)}.
 */
class MapFrame extends FrameLayout {

    private final GoogleMap map;

    MapFrame(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        setBackgroundColor(0xFFE5E3DF);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        map.arrange();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onTap((int) event.getX(), (int) event.getY());
        }
        return true;
    }
}
