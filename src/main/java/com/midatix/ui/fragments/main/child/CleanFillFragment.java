/*
 * Container screen for CleanFill, built like the other child containers. It inflates a placeholder
 * layout and opens CleanFill through replaceFragment. It forwards the "notification" key and
 * "class" payload when both are present, shows a plain CleanFill when there are no arguments, and
 * shows nothing for other arguments.
 */
package com.midatix.ui.fragments.main.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midatix.earthmoving.R;
import com.midatix.model.NotificationPojo;
import com.midatix.ui.fragments.main.CleanFill;

public class CleanFillFragment extends BaseChild {
    public static boolean showMenu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.child_place_holder, container, false);

        if (getArguments() != null) {
            if (getArguments().getString("key") != null && getArguments().getString("key").equals("notification") && getArguments().getSerializable("class") != null) {
                final CleanFill cleanFill = new CleanFill();
                NotificationPojo notificationPojo = (NotificationPojo) getArguments().getSerializable("class");
                Bundle bundle = new Bundle();
                bundle.putString("key", "notification");
                bundle.putSerializable("class", notificationPojo);
                cleanFill.setArguments(bundle);
                // When CleanFill's tag is already on the child back stack, that entry is shown
                // again instead of this new instance.
                replaceFragment(cleanFill, CleanFill.class.getName());
            }
        } else {
            replaceFragment(new CleanFill(), CleanFill.class.getName());

        }

        return view;
    }


    @Override
    public void setActionBar(View view) {
    }
}
