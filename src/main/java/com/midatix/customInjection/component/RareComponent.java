/*
 * Declares the component's entry points: three inject methods for an activity, a fragment and
 * SuperAsync, and three getters for GeneralRequest, InputMethodManager and Picasso.
 */
package com.midatix.customInjection.component;

import android.view.inputmethod.InputMethodManager;

import com.midatix.service.GeneralRequest;
import com.midatix.service.SuperAsync;
import com.midatix.ui.activity.HLinkBaseActivity;
import com.midatix.ui.fragments.AbstractFragment.AbstractFragment;
import com.squareup.picasso.Picasso;

public interface RareComponent {

    void inject(HLinkBaseActivity mActivity);

    void inject(AbstractFragment mFragment);

    void inject(SuperAsync mSync);

    GeneralRequest provideGeneralRequest();

    InputMethodManager provideInputManager();

Picasso providePicasso();
}
