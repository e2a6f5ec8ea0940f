/*
 * Start-up screen host that, when opened from a notification with a completed login, jumps
 * straight to HomeActivity, and otherwise logs the app's signing-key hashes and shows the Login
 * fragment. Fragments are swapped through replaceFragment, which reuses a back-stack entry of the
 * same name instead of stacking a duplicate. Connectivity callbacks from RootActivity's receiver
 * show one NetworkConnectionDialog when the connection drops and cancel it when the connection
 * returns, with isConnectionDialogShown keeping repeated OFF events from piling up dialogs.
 */
package com.midatix.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.midatix.Util.DataToPref;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.ui.abstraction.CommonStartUp;
import com.midatix.ui.dialogs.NetworkConnectionDialog;
import com.midatix.ui.fragments.startup.Login;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends RootActivity implements CommonStartUp {
    @Bind(R.id.topbarTop)
    RelativeLayout topBar;
    /**
     * Holds the last dialog created by onConnectionOFF; onConnectionON looks for a shown dialog
     * only once this is non-null.
     */
    private NetworkConnectionDialog networkConnectionDialog;
    boolean isConnectionDialogShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_home);
        // Binding must follow setContentView so that topBar is found in the inflated layout.
        ButterKnife.bind(this, this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // With a key extra present, only the value notifyME together with a stored loginDone of
        // "true" leads anywhere; any other key value does nothing further, and defaulCalled is not
        // run.
        if (getIntent().getStringExtra("key") != null) {
            if (getIntent().getStringExtra("key").equals("notifyME") && DataToPref.getData(this, "loginDone").equals("true")) {
                // An existing HomeActivity instance is finished first so that one fresh instance
                // is started with the notify extra; both branches close this activity.
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().finish();
                    this.finish();
                    Intent in = new Intent(this, HomeActivity.class);
                    in.putExtra("key", "notify");
                    startActivity(in);
                } else {
                    this.finish();
                    Intent in = new Intent(this, HomeActivity.class);
                    in.putExtra("key", "notify");
                    startActivity(in);
                }
            }
        } else defaulCalled();
    }

    public void defaulCalled() {
        try {
            // Reads the signing certificates of the app's own package, and the loop logs a Base64
            // SHA digest of each one; if the package is not found the logging is skipped but Login
            // is still shown.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.midatix.earthmoving",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("SHA");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        replaceFragment(new Login(), Login.class.getName());
    }

    @Override
    public void replaceFragment(Fragment targetFragment, String fragmentName) {
        DebugLog.e(" MAIN ACTVITY TO REPLACE FRAGMENTS ");
        FragmentManager manager = getSupportFragmentManager();
        // With flags 0 this pops the entries above the newest one named fragmentName and keeps
        // that one; it returns false when there is no such entry or it is already on top.
        boolean fragmentPopped = manager.popBackStackImmediate(fragmentName, 0);

        // A new transaction runs only when nothing was popped and no fragment carries this tag, so
        // a fragment already on top is not added a second time.
        if (!fragmentPopped && manager.findFragmentByTag(fragmentName) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.placeholder, targetFragment, fragmentName);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The back-stack entry has the same name as the tag, so later calls can pop back to it
            // by name.
            ft.addToBackStack(fragmentName);
            ft.commit();
        }
    }

    @Override
    public void showTopBar(boolean isVisible) {
        // topBar is a required binding, so it is non-null here once onCreate has bound the views.
        if (isVisible)
            topBar.setVisibility(View.VISIBLE);
        else
            topBar.setVisibility(View.GONE);
    }

    @Override
    public void onConnectionON() {
        DebugLog.e(getClass().getName() + " :::: CONNECTION ON CALELD FROM MAIN ACTIVITY");
        // Clearing isConnectionDialogShown lets the next onConnectionOFF show the dialog again.
        isConnectionDialogShown = false;
        if (networkConnectionDialog != null) {
            DebugLog.e("HOME ACTIVITY CONNECTION ON :::::::  ");
            DebugLog.e("HOME ACTIVITY CONNECTION ON  DIALOG VISIBLE :::::::  ");
            // The dialog is looked up by the tag passed to show, not through the field, which may
            // hold a newer instance that was never shown.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog_connection");
            if (prev != null) {
                DebugLog.e("PREVIOUS DIALOG IS NOT NULL  :::::::  ");
                DialogFragment df = (DialogFragment) prev;
                // Cancels the shown fragment's Dialog instead of dismissing the fragment itself.
                df.getDialog().cancel();
            }
        }
    }

    @Override
    public void onConnectionOFF() {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction();
        DebugLog.e("DIALOG IS VISIBLE  :::::::  ");
        networkConnectionDialog = new NetworkConnectionDialog();
        // A freshly created dialog is never visible, so isConnectionDialogShown alone decides. It
        // stays true until onConnectionON, so repeated OFF events show a single dialog.
        if (!networkConnectionDialog.isVisible() && !isConnectionDialogShown) {
            networkConnectionDialog.show(fm, "dialog_connection");
            isConnectionDialogShown = true;
        }
    }
}
