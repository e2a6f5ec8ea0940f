package com.midatix.ui.abstraction;

/**
 * A callback when navigation event is taken
 */
public interface CommonStartUp extends CommonEvent {
    /**
     * Show TopBar
     *
     * @param show true to show the top bar and false to hide
     */
    void showTopBar(boolean show);
}
