// Stand-in for com.facebook.FacebookSdk of the Facebook Android SDK 4.x. Facebook cannot be reached here;
// this stand-in only keeps the application context and restores the saved sign-in.
package com.facebook;

import android.content.Context;

/**
 * Entry point of the Facebook stand-in. sdkInitialize keeps the application context, where the
 * current access token is saved, and loads the token saved by an earlier run.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        AccessToken.loadCurrentAccessToken(applicationContext);
    }

    /**
     * The context given to sdkInitialize, or null before the SDK is initialized.
     */
    static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
