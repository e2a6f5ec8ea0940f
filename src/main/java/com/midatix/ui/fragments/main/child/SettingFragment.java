package com.midatix.ui.fragments.main.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatix.earthmoving.R;
import com.midatix.ui.fragments.main.Setting;

/**
 * Container of the Setting tab, placing Setting in its own child placeholder when its view is
 * created.
 */
public class SettingFragment extends BaseChild {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.child_place_holder, container, false);
        // replaceFragment pops back to an existing Setting instead of adding another.
        replaceFragment(new Setting(), Setting.class.getName());
        return view;
    }
}
