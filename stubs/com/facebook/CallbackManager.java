// Stand-in for com.facebook.CallbackManager of the Facebook Android SDK 4.x.
package com.facebook;

import android.content.Intent;

/**
 * Routes activity results to the Facebook callbacks registered with it. The host's
 * onActivityResult passes every result here.
 */
public interface CallbackManager {
    /**
     * Returns true when the request code belongs to a registered callback, which then handled it.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Creates callback managers.
     */
    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
