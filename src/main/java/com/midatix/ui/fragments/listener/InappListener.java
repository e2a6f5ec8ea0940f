package com.midatix.ui.fragments.listener;

/**
 * Receives the result of an in-app purchase.
 */
public interface InappListener {

    /**
     * Neither callback carries details, so a failure gives no reason.
     */
    void onSuccess();

    void onFailure();
}
