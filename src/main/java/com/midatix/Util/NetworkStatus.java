package com.midatix.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkStatus {
    public static final int NOT_CONNECTED = 0;

    /**
     * Returns NOT_CONNECTED (0) when there is no active connected network or the context is null;
     * otherwise the active network's ConnectivityManager type plus one, so that TYPE_MOBILE (0)
     * is non-zero too.
     */
    public static int getConnectivityStatus(Context context) {
        if (context == null) {
            return NOT_CONNECTED;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NOT_CONNECTED;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NOT_CONNECTED;
        }
        return info.getType() + 1;
    }
}
