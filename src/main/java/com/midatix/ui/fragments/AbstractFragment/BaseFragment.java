package com.midatix.ui.fragments.AbstractFragment;

import android.support.v4.app.Fragment;

import com.midatix.ui.abstraction.CommonEvent;
import com.midatix.ui.abstraction.CommonStartUp;

/**
 * Base of the start-up screens hosted by MainActivity: navigation and the top bar go to the host.
 */
public abstract class BaseFragment extends AbstractFragment {

    public void replaceFragment(Fragment fragment, String tag) {
        ((CommonEvent) getActivity()).replaceFragment(fragment, tag);
    }

    public void hideTop() {
        ((CommonStartUp) getActivity()).showTopBar(false);
    }

    public void showTop() {
        ((CommonStartUp) getActivity()).showTopBar(true);
    }
}
