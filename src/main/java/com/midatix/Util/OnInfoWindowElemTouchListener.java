package com.midatix.Util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Makes a view inside a map info window act as a button (the touches come through
 * {@link CustomLayout}). While a touch that started on the view is down the view shows the
 * pressed background; releasing it on the view restores the normal background and calls
 * {@link #onClickConfirmed}. Moving off the view or a cancel restores the normal background
 * without a click.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {

    private final View view;
    private final Drawable normalBackground;
    private final Drawable pressedBackground;
    /** True while a touch that started on the view is down and has stayed on it. */
    private boolean pressed;

    public OnInfoWindowElemTouchListener(View view, Drawable normalBackground, Drawable pressedBackground) {
        this.view = view;
        this.normalBackground = normalBackground;
        this.pressedBackground = pressedBackground;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean inside = event.getX() >= 0 && event.getX() < view.getWidth()
                && event.getY() >= 0 && event.getY() < view.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inside) {
                    pressed = true;
                    view.setBackground(pressedBackground);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed && !inside) {
                    release();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    release();
                    if (inside) {
                        Object tag = view.getTag();
                        onClickConfirmed(view, tag instanceof Marker ? (Marker) tag : null);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    release();
                }
                return false;
            default:
                break;
        }
        return inside;
    }

    private void release() {
        pressed = false;
        view.setBackground(normalBackground);
    }

    /**
     * Called when the view is released after a press on it. {@code marker} is the view's tag
     * when that is a Marker, else null.
     */
    protected abstract void onClickConfirmed(View v, Marker marker);
}
