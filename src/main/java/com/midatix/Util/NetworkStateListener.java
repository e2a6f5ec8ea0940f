package com.midatix.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midatix.ui.fragments.listener.ConnectionListener;

/**
 * Receives CONNECTIVITY_ACTION and tells the listener whether the connection is now on or off.
 * Registered in code by RootActivity.
 */
public class NetworkStateListener extends BroadcastReceiver {
    private final ConnectionListener listener;

    public NetworkStateListener(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkStatus.getConnectivityStatus(context) != NetworkStatus.NOT_CONNECTED) {
            listener.onConnectionON();
        } else {
            listener.onConnectionOFF();
        }
    }
}
