package com.midatix.Util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.midatix.Utils.DebugLog;
import com.midatix.ui.fragments.listener.LocationListener;

import java.util.List;

/**
 * Keeps the device's last location fix, from the GPS and network providers. A latitude and
 * longitude of 0 mean "no fix". The LocationListener hears onLocationNoFound() when no provider
 * is enabled or no fix is known.
 */
public class LocationService implements android.location.LocationListener {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10;

    private LocationManager locationManager;
    private Location lastLocation;
    private LocationListener listener;

    public LocationService() {
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts (or restarts) updates from every present provider on the main looper and takes the
     * newest last-known fix. Safe to call repeatedly: earlier updates are removed first.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            notifyNotFound();
            return;
        }
        try {
            locationManager.removeUpdates(this);
            List<String> present = locationManager.getAllProviders();
            for (String provider : PROVIDERS) {
                if (present.contains(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this,
                            Looper.getMainLooper());
                    keepNewer(locationManager.getLastKnownLocation(provider));
                }
            }
        } catch (SecurityException e) {
            DebugLog.e("LocationService: no location permission: " + e.getMessage());
        }
        if (!isAnyProviderEnabled() || lastLocation == null) {
            notifyNotFound();
        }
    }

    public double getLatitude() {
        return lastLocation == null ? 0 : lastLocation.getLatitude();
    }

    public double getLongitude() {
        return lastLocation == null ? 0 : lastLocation.getLongitude();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            lastLocation = location;
        }
    }

    /**
     * Status changes carry nothing this class keeps (required by the interface on old APIs).
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Nothing to do: init already requested updates from every present provider, enabled or
     * not, so fixes arrive once this one is on.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (!isAnyProviderEnabled() || lastLocation == null) {
            notifyNotFound();
        }
    }

    private void keepNewer(Location location) {
        if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
            lastLocation = location;
        }
    }

    private boolean isAnyProviderEnabled() {
        if (locationManager == null) {
            return false;
        }
        for (String provider : PROVIDERS) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    return true;
                }
            } catch (IllegalArgumentException e) {
                // provider not present on this device
            }
        }
        return false;
    }

    private void notifyNotFound() {
        if (listener != null) {
            listener.onLocationNoFound();
        }
    }
}
