/*
 * Base activity that, on creation, injects itself from the application's network component and
 * then builds a new activity component, kept in a static field shared by every instance.
 */
package com.midatix.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.midatix.application.GeneralLib;
import com.midatix.customInjection.component.ActivityComponent;
import com.midatix.customInjection.component.DaggerActivityComponent;
import com.midatix.customInjection.component.NetworkComponent;

public class HLinkBaseActivity extends AppCompatActivity {

    public static ActivityComponent mComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkComponent networkComponent = GeneralLib.getInstance().getInjector();
        networkComponent.inject(this);
        mComponent = DaggerActivityComponent.create();
    }

    /**
     * Returns null until some activity's onCreate has run, and each later onCreate replaces the
     * shared component.
     */
    public static ActivityComponent inject() {
        return mComponent;
    }
}
