package com.midatix.ui.fragments.AbstractFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.midatix.Util.DataToPref;
import com.midatix.application.GeneralLib;
import com.midatix.ui.abstraction.CommonEvent;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Common base of the start-up and home fragments. It is injected when attached, hands the title,
 * back button and keyboard to the host activity, and calls setActionBar once its view exists.
 */
public abstract class AbstractFragment extends Fragment {
    @Inject
    protected Picasso picasso;
    @Inject
    protected Gson gson;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        GeneralLib.getInstance().getInjector().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionBar(view);
    }

    /**
     * Sets up the screen's title and top bar; called once the view is created.
     */
    public abstract void setActionBar(View view);

    public void setTitle(int title) {
        if (getActivity() instanceof CommonEvent) {
            ((CommonEvent) getActivity()).setPageTitle(title);
        }
    }

    public void setBackButton(boolean show) {
        if (getActivity() instanceof CommonEvent) {
            ((CommonEvent) getActivity()).setBackButton(show);
        }
    }

    public void hideKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            GeneralLib.getInstance().getInjector().provideInputManager()
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The GCM registration id stored under "deviceID"; "" before registration.
     */
    public String getDeviceID() {
        return DataToPref.getData(getActivity(), "deviceID");
    }
}
