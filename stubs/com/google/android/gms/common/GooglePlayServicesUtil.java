// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil of Google Play services.
package com.google.android.gms.common;

import android.content.Context;

/**
 * The Play services availability check. The services the app uses (GCM, maps) are stand-ins
 * compiled into the app, so they are always available.
 */
public class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
