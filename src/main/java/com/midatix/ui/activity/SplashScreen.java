/*
 * Launch screen that starts GCM registration with itself as listener when the device has a
 * connection, and registers an uncaught-exception reporter. After a 2000 ms delay it finishes
 * itself and opens HomeActivity if the stored loginDone flag is "true", or MainActivity otherwise.
 * The registration id arrives through onRegisterIdGetFromGCM and is stored under "deviceID"; the
 * fragment and connectivity callbacks that RootActivity requires are left empty here.
 */
package com.midatix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.midatix.Util.DataToPref;
import com.midatix.Util.NetworkStatus;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.gcm.GCMComplateListenet;
import com.midatix.gcm.GCMSettings;
import com.nullwire.trace.ExceptionHandler;

public class SplashScreen extends RootActivity implements GCMComplateListenet<String> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        if (NetworkStatus.getConnectivityStatus(this) != NetworkStatus.NOT_CONNECTED) {
            GCMSettings mSettings = new GCMSettings(this,"YOUR_GCM_SENDER_ID", this);
            mSettings.checkPlayservices();
        }
        ExceptionHandler.register(this,"http://crash-collector.example/wconnect/ws/crashcall.php?");
        String deviceID = DataToPref.getData(this, "deviceID");
        DebugLog.e(deviceID + ":::::::::: @@@@@ REGISTRATION ID @@@@@@@ :::::::::::");
        Log.e(this.getClass().getName(), ":::::::: ACTIVITY NAME IS  SPLASH ACTIVITY::::::");
        // Read once before the delay, so a change to loginDone during the 2000 ms wait does not
        // change which screen opens.
        final String flag = DataToPref.getData(this, "loginDone");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (flag.equals("true")) {
                    // finish is called before startActivity, so this screen does not remain on the
                    // back stack under the next one.
                    SplashScreen.this.finish();
                    Intent intent = new Intent(SplashScreen.this, HomeActivity.class);
                    startActivity(intent);
                } else {
                    SplashScreen.this.finish();
                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        }, 2000);
    }

    @Override
    public void replaceFragment(Fragment targetFragment, String fragmentName) {

    }
    @Override
    public void onConnectionON() {

    }

    @Override
    public void onConnectionOFF() {

    }



    @Override
    public void onRegisterIdGetFromGCM(String gcmId) {
        DebugLog.e("DEVICE ID IS :::::::::::::: " + gcmId);
        DataToPref.setData(this, "deviceID", gcmId);
    }
}
