package com.midatix.ui.abstraction;

import android.support.v4.app.Fragment;

/**
 * Callback function when navigation button is clicked
 */
public interface CommonEvent {
    /**
     * Navigate to another fragment and set page title with current fragment name.
     *
     * @param pageTitle fragment name
     */
    void replaceFragment(Fragment fragment, String pageTitle);

    /**
     * Enable back button on custom top bar.
     */
    void setBackButton(boolean show);

    /**
     * Set page title with resource id
     */
    void setPageTitle(int pageTitle);
}
