// Stands in for the Google Maps Android API interface com.google.android.gms.maps.OnMapReadyCallback.
package com.google.android.gms.maps;

/**
 * Told when a map is ready to use; see SupportMapFragment.getMapAsync.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
