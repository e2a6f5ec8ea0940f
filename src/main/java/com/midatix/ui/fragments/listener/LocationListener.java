package com.midatix.ui.fragments.listener;

/**
 * A LocationListener lets the client know when the location could not be get.
 */
public interface LocationListener {

    /**
     * Called when location could no be set.
     */
    void onLocationNoFound();
}
