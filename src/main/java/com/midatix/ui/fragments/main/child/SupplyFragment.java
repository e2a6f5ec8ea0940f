/*
 * Container screen for SupplyHome. It inflates a placeholder layout and opens SupplyHome through
 * replaceFragment in its child manager. It forwards the "notification" key and "class" payload in
 * a new bundle when both are present. A null argument bundle opens a plain SupplyHome, and other
 * arguments open nothing.
 */
package com.midatix.ui.fragments.main.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatix.earthmoving.R;
import com.midatix.model.NotificationPojo;
import com.midatix.ui.fragments.main.SupplyHome;

public class SupplyFragment extends BaseChild {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.child_place_holder, container, false);


        if (getArguments() != null) {
            if (getArguments().getString("key") != null && getArguments().getString("key").equals("notification") && getArguments().getSerializable("class") != null) {
                final SupplyHome supplyHome = new SupplyHome();
                NotificationPojo notificationPojo = (NotificationPojo) getArguments().getSerializable("class");
                Bundle bundle = new Bundle();
                bundle.putString("key", "notification");
                bundle.putSerializable("class", notificationPojo);
                supplyHome.setArguments(bundle);
                replaceFragment(supplyHome, SupplyHome.class.getName());
            }
        }else {
            replaceFragment(new SupplyHome(), SupplyHome.class.getName());
        }

        return view;
    }


}
