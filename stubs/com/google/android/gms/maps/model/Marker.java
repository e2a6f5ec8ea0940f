// Stands in for the Google Maps Android API class com.google.android.gms.maps.model.Marker.
package com.google.android.gms.maps.model;

/**
 * A marker on a map, made by GoogleMap.addMarker. Markers compare by identity, so they can be
 * used as map keys. Info-window and removal calls go to the map that owns the marker.
 */
public final class Marker {

    /** Stand-in plumbing: what a marker asks of the map that owns it. */
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void remove(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private final String title;

    /** Stand-in plumbing: called by GoogleMap.addMarker. */
    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Builds this marker's info window again and shows it, hiding any other one. */
    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    /** Takes the marker (and its info window, if shown) off the map. */
    public void remove() {
        host.remove(this);
    }
}
