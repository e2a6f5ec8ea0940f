// Stand-in for the callback manager implementation of the Facebook Android SDK 4.x (com.facebook.internal).
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

/**
 * The CallbackManager made by CallbackManager.Factory: one result handler per request code.
 * LoginManager registers its handler here.
 */
public final class CallbackManagerImpl implements CallbackManager {
    /**
     * Handles the result of one request code.
     */
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final SparseArray<Callback> callbacks = new SparseArray<Callback>();

    CallbackManagerImpl() {
    }

    /**
     * Sets the handler for a request code, replacing an earlier one.
     */
    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
