/*
 * Callback with one method that receives a registration id as a string.
 */
package com.midatix.gcm;

public interface GCMComplateListenet<T> {
    void onRegisterIdGetFromGCM(String regId);

}
