/*
 * Fetches a GCM registration id for one sender id. checkPlayservices checks Google Play services
 * on the calling thread. When they are available, registerInBackground runs the blocking register
 * call on a new thread and posts the id back to the listener through a Handler on the main looper.
 * All three fields are fixed at construction. Failures only reach the log, so the listener is
 * called only on success, and each call to checkPlayservices starts another registration.
 */
package com.midatix.gcm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.midatix.Utils.DebugLog;

import java.io.IOException;

/**
 * Gets a GCM registration id for a sender id and hands it to the listener on the main thread.
 */
public class GCMSettings {
    private final Context context;
    private final String senderId;
    private final GCMComplateListenet<String> listener;

    public GCMSettings(Context context, String senderId, GCMComplateListenet<String> listener) {
        this.context = context;
        this.senderId = senderId;
        this.listener = listener;
    }

    /**
     * When Google Play services is available, registers with GCM on a background thread;
     * otherwise, or when registration fails, only logs.
     */
    public void checkPlayservices() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (status == ConnectionResult.SUCCESS) {
            registerInBackground();
        } else {
            DebugLog.e("GCMSettings: Google Play services not available, status " + status);
        }
    }

    private void registerInBackground() {
        // The application context is used so the worker thread holds no Activity; the original
        // context is the fallback when getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Bound to the main looper, not the caller's, so the callback lands on the UI thread
        // whichever thread called checkPlayservices.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String regId = GoogleCloudMessaging.getInstance(appContext).register(senderId);
                    if (regId == null || regId.length() == 0) {
                        DebugLog.e("GCMSettings: GCM returned no registration id");
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRegisterIdGetFromGCM(regId);
                            }
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    DebugLog.e("GCMSettings: GCM registration failed: " + e);
                }
            }
        }, "gcm-register").start();
    }
}
