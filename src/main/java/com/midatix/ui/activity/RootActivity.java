/*
 * Shared base for the app's screens: it sets the optional top-bar title and back button, listens
 * for connectivity broadcasts while the activity is resumed, and closes the activity when back is
 * pressed with a single back-stack entry left. The receiver is handed this activity, which
 * implements ConnectionListener, and the subclasses supply onConnectionON and onConnectionOFF.
 */
package com.midatix.ui.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.midatix.Util.NetworkStateListener;
import com.midatix.earthmoving.R;
import com.midatix.ui.abstraction.CommonEvent;
import com.midatix.ui.fragments.listener.ConnectionListener;

/**
 * An abstract root activity which is subclassed by the app's activities.
 */

public abstract class RootActivity extends HLinkBaseActivity implements CommonEvent, ConnectionListener {

    @Nullable
    @Bind(R.id.buttonBack)
    ImageView backButton;

    @Nullable
    @Bind(R.id.topbar_title)
    TextView titleTextView;
    private NetworkStateListener networkStateListener;

    @Override
    public void setPageTitle(int title) {
        // Both views are optional bindings, so on layouts that lack them these setters do nothing.
        if (null != titleTextView) titleTextView.setText(title);
    }

    @Override
    public void setBackButton(boolean isVisible) {
        if (backButton != null) {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            if (isVisible)
                backButton.setVisibility(View.VISIBLE);
            else
                backButton.setVisibility(View.INVISIBLE);
        }
    }


    @Nullable
    @OnClick(R.id.buttonBack)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A fresh receiver is registered on every resume and unregistered in onPause;
            // failures there are printed, not rethrown.
            networkStateListener = new NetworkStateListener(this);
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStateListener, intentFilter);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(networkStateListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        // With one entry left, popping would leave the placeholder empty, so the activity
        // finishes; with 0 entries or more than 1 the default back handling applies.
        if (count == 1) {
            finish();
        } else
            super.onBackPressed();
    }
}
