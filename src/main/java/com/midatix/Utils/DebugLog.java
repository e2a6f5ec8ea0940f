package com.midatix.Utils;

import android.util.Log;

/**
 * Debug logging: every message goes to Log.e under one tag.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
