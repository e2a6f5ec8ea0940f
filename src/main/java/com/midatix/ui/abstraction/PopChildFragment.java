package com.midatix.ui.abstraction;

/**
 * Callback function when user press back arrow on custom top bar
 */
public interface PopChildFragment {

    /**
     * Callback function when back arrow on custom top bar is clicked
     */
    void onBackPress();
}
