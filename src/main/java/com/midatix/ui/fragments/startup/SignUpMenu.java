package com.midatix.ui.fragments.startup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midatix.earthmoving.R;
import com.midatix.ui.fragments.AbstractFragment.BaseFragment;

/**
 * Account-type choice screen. Each button opens SignUp with "keyFlag" set, which SignUp maps to
 * type "I" or "C".
 */
public class SignUpMenu extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.buttonIndividual)
    void onIndividualClick(){
        SignUp signUpFragment = new SignUp();
        Bundle bundle = new Bundle();
        bundle.putString("keyFlag", "individual");
        signUpFragment.setArguments(bundle);

        // Both buttons use the SignUp class name as the tag, so either choice replaces this screen
        // under the same tag.
        replaceFragment(signUpFragment, SignUp.class.getName());
    }


    @OnClick(R.id.buttonCommercial)
    void onCommercialClick(){
        SignUp signUpFragment = new SignUp();
        Bundle bundle = new Bundle();
        bundle.putString("keyFlag", "commercial");
        signUpFragment.setArguments(bundle);

        replaceFragment(signUpFragment, SignUp.class.getName());


    }

    @Override
    public void setActionBar(View view) {
        setTitle(R.string.signup);
        setBackButton(true);
        // Any keyboard left open from the previous screen is closed when this one sets up its
        // action bar.
        hideKeyboard();

    }

}
