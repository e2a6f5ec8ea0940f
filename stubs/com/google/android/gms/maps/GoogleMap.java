// Stands in for the Google Maps Android API class com.google.android.gms.maps.GoogleMap.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in map: keeps the markers, the camera and the listeners, and places the marker
 * views and the info window in its map view. Each marker is an ImageView 40dp tall whose
 * bottom-centre is the marker's point (see {@link Projection}); its content description is the
 * title, or "marker n" (n counts from 1 in the order added since the last clear) when the title
 * is null or empty. A shown info window sits with its bottom-centre 40dp above the point.
 * A tap on a marker goes to the OnMarkerClickListener; when there is none or it returns false
 * the camera centres on the marker and its info window is shown. A tap on the info window does
 * nothing; a tap anywhere else hides it.
 */
public final class GoogleMap {

    /** Told when a marker is tapped; return true to skip the default (centre and show window). */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Builds info windows: getInfoWindow first, getInfoContents when that gives null. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final int MARKER_DP = 40;

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<ImageView> markerViews = new ArrayList<ImageView>();
    private int markersAdded;
    private MapFrame frame;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoMarker;
    private View infoWindow;

    private final Marker.Host host = new Marker.Host() {
        @Override
        public void showInfoWindow(Marker marker) {
            showWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == infoMarker) {
                removeInfoWindow();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoMarker;
        }

        @Override
        public void remove(Marker marker) {
            int index = markers.indexOf(marker);
            if (index >= 0) {
                hideInfoWindow(marker);
                markers.remove(index);
                frame.removeView(markerViews.remove(index));
            }
        }
    };

    GoogleMap() {
    }

    /** Puts the map into a (new) map view, moving the existing marker and window views there. */
    void attach(MapFrame newFrame) {
        frame = newFrame;
        for (ImageView view : markerViews) {
            moveToFrame(view);
        }
        if (infoWindow != null) {
            moveToFrame(infoWindow);
        }
    }

    /** Removes every marker and the info window. */
    public void clear() {
        removeInfoWindow();
        for (ImageView view : markerViews) {
            frame.removeView(view);
        }
        markers.clear();
        markerViews.clear();
        markersAdded = 0;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(host, options);
        BitmapDescriptor icon = options.getIcon() != null ? options.getIcon()
                : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
        Drawable drawable = icon.toDrawable(frame.getContext());
        int height = dp(MARKER_DP);
        int width = height;
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            width = Math.round(height * drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight());
        }
        ImageView view = new ImageView(frame.getContext());
        view.setImageDrawable(drawable);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        markersAdded++;
        String title = options.getTitle();
        view.setContentDescription(title != null && title.length() > 0 ? title : "marker " + markersAdded);
        // Touches are kept by the map view; this serves accessibility clicks (performClick).
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarkerTapped(marker);
            }
        });
        markers.add(marker);
        markerViews.add(view);
        int index = infoWindow != null ? frame.indexOfChild(infoWindow) : -1;
        frame.addView(view, index, new FrameLayout.LayoutParams(width, height));
        arrange();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        arrange();
    }

    /** Moves the camera at once; the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** A projection for the current camera and map view size. */
    public Projection getProjection() {
        return new Projection(target, zoom, frame.getWidth(), frame.getHeight());
    }

    /** Handles a tap at the map view's pixel (x, y); see the class comment. */
    void onTap(int x, int y) {
        if (infoWindow != null && x >= infoWindow.getLeft() && x < infoWindow.getRight()
                && y >= infoWindow.getTop() && y < infoWindow.getBottom()) {
            return;
        }
        for (int i = markerViews.size() - 1; i >= 0; i--) {
            View view = markerViews.get(i);
            if (x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom()) {
                onMarkerTapped(markers.get(i));
                return;
            }
        }
        removeInfoWindow();
    }

    private void onMarkerTapped(Marker marker) {
        if ((markerClickListener == null || !markerClickListener.onMarkerClick(marker)) && markers.contains(marker)) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            showWindow(marker);
        }
    }

    /**
     * Asks the adapter for the marker's window (getInfoWindow, then getInfoContents); without
     * either, a TextView with a non-empty title; otherwise nothing is shown. Replaces any shown
     * window.
     */
    private void showWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null && marker.getTitle() != null && marker.getTitle().length() > 0) {
            TextView text = new TextView(frame.getContext());
            text.setText(marker.getTitle());
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            text.setPadding(dp(8), dp(4), dp(8), dp(4));
            window = text;
        }
        removeInfoWindow();
        // The adapter may have removed the marker or cleared the map.
        if (window == null || !markers.contains(marker)) {
            return;
        }
        infoMarker = marker;
        infoWindow = window;
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        frame.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        arrange();
    }

    private void removeInfoWindow() {
        if (infoWindow != null) {
            frame.removeView(infoWindow);
        }
        infoMarker = null;
        infoWindow = null;
    }

    /** Measures and places the marker views and the info window for the current camera. */
    void arrange() {
        Projection projection = getProjection();
        for (int i = 0; i < markers.size(); i++) {
            View view = markerViews.get(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            view.measure(View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY));
            Point point = projection.toScreenLocation(markers.get(i).getPosition());
            int left = point.x - params.width / 2;
            view.layout(left, point.y - params.height, left + params.width, point.y);
        }
        if (infoWindow != null) {
            infoWindow.measure(windowSpec(frame.getWidth()), windowSpec(frame.getHeight()));
            int width = infoWindow.getMeasuredWidth();
            int height = infoWindow.getMeasuredHeight();
            Point point = projection.toScreenLocation(infoMarker.getPosition());
            int left = point.x - width / 2;
            int top = point.y - dp(MARKER_DP) - height;
            infoWindow.layout(left, top, left + width, top + height);
        }
        frame.invalidate();
    }

    /** wrap_content inside the map view, or unbounded before the view has a size. */
    private static int windowSpec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private void moveToFrame(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.addView(view);
    }

    private int dp(int dp) {
        return (int) (dp * frame.getResources().getDisplayMetrics().density + 0.5f);
    }
}
