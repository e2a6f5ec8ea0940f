package com.midatix.ui.fragments.listener;

/**
 * A ConnectionListener lets a the client know when the state of their network connection has changed.
 */
public interface ConnectionListener {

    /**
     * Called when connection is ON.
     */
    void onConnectionON();

    /**
     * Called when connection is OFF.
     */
    void onConnectionOFF();

}
