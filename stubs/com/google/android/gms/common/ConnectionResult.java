// Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services.
package com.google.android.gms.common;

/**
 * Result codes of the Play services availability check.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
