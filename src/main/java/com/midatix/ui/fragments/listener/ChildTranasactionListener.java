package com.midatix.ui.fragments.listener;

import android.support.v4.app.Fragment;

/**
 * ChildTranasactionListener callback for switching childs fragment
 */
public interface ChildTranasactionListener {

    /**
     * Takes a support-library Fragment, not android.app.Fragment, with a name.
     */
    void setTrasaction(Fragment fragment, String name);
}
