/*
 * Settings screen with a push-notification switch, rows that open the profile view or a details
 * screen for about, FAQ or privacy, and a logout row. The switch state lives in preferences under
 * "isPush". onCreateView derives isPushOn from it and then calls onSwithcChange once to draw the
 * icon, which also reports the value to the server. Logout asks for confirmation and sends a
 * logout request; on success it signs out of the Facebook login, clears preferences and restarts
 * MainActivity. Both network calls go through JsonAsync to the same url, with a method field
 * choosing the action, and a non-cancelable progress dialog covers each call.
 */
package com.midatix.ui.fragments.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.midatix.Async.JsonAsync;
import com.midatix.Util.DataToPref;
import com.midatix.earthmoving.R;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.service.SuperAsync;
import com.midatix.ui.activity.MainActivity;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.main.child.BaseChild;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting extends BaseChild {


    @Bind(R.id.buttonBack)
    ImageView buttonBack;
    @Bind(R.id.buttonMenu)
    ImageView imageViewMenu;
    @Bind(R.id.topbar_title)
    TextView textViewTitle;
    LoginManager loginManager;
    @Bind(R.id.imageViewSwitchControl)
    ImageView imageViewSwitch;
    /**
     * True when notifications are on after the last onSwithcChange. onCreateView sets it to the
     * opposite of the stored state before calling onSwithcChange, because that method flips it.
     */
    public boolean isPushOn;
    private ProgressDialog progressDialog;
    /**
     * The current user, read once in onCreateView; its id goes into both requests.
     */
    RegistrationParsing registrationParsing;
    private String url = "https://backend.example/ws_v2/services.php";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting, container, false);
        ButterKnife.bind(this, view);
        textViewTitle.setText("SETTINGS");
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);
        registrationParsing = toGetCurrentUser();
        buttonBack.setVisibility(View.GONE);
        imageViewMenu.setVisibility(View.GONE);
        setTitle(R.string.setting);
        // Example: a stored "1" sets isPushOn to false. onSwithcChange then sees !isPushOn, shows
        // notification_on, stores "1" again and flips isPushOn to true. Any other stored value
        // ends with the off icon, "0" stored and isPushOn false. Because of this call, each time
        // the view is created an UpdateNotification request is sent and the progress dialog shows.
        if (getActivity() != null) {
            if (DataToPref.getData(getActivity(), "isPush").equals("1")) {
                isPushOn = false;
            } else {
                isPushOn = true;
            }
            onSwithcChange();
        }
        return view;
    }

    /**
     * Empty override: no action-bar setup runs for this screen.
     */
    @Override
    public void setActionBar(View view) {
    }

    /**
     * Does nothing, and the back button is hidden in onCreateView.
     */
    @OnClick(R.id.buttonBack)
    public void onBackPressed() {
    }

    @OnClick(R.id.menuProfile)
    void onProfileClick() {
        // Child fragments are added with their class name as the tag.
        addChildFragment(new ViewProfile(), ViewProfile.class.getName());
    }

    @OnClick(R.id.menuAbout)
    void onAboutCalled() {
        // The "key" argument tells SettingDetails which content to show: "about" here, "faq" and
        // "privacy" in the two handlers below. All three use the same class-name tag.
        SettingDetails settingDetails = new SettingDetails();
        Bundle bundle = new Bundle();
        bundle.putString("key", "about");
        settingDetails.setArguments(bundle);
        addChildFragment(settingDetails, SettingDetails.class.getName());
    }

    @OnClick(R.id.menuFAQ)
    void onFaqCalled() {
        SettingDetails settingDetails = new SettingDetails();
        Bundle bundle = new Bundle();
        bundle.putString("key", "faq");
        settingDetails.setArguments(bundle);
        addChildFragment(settingDetails, SettingDetails.class.getName());
    }

    @OnClick(R.id.menuPrivacy)
    void onPrivacyCalled() {
        SettingDetails settingDetails = new SettingDetails();
        Bundle bundle = new Bundle();
        bundle.putString("key", "privacy");
        settingDetails.setArguments(bundle);
        addChildFragment(settingDetails, SettingDetails.class.getName());
    }

    @OnClick(R.id.imageViewSwitchControl)
    public void onSwithcChange() {
        // The icon and the stored value show the new state: switching on writes "1" and switching
        // off writes "0". isPushOn is flipped afterwards.
        if (!isPushOn) {
            imageViewSwitch.setImageResource(R.drawable.notification_on);
            DataToPref.setData(getActivity(), "isPush", "1");
        } else {
            imageViewSwitch.setImageResource(R.drawable.notification_off);
            DataToPref.setData(getActivity(), "isPush", "0");
        }
        isPushOn = !isPushOn;
        // is_push is read back from preferences, so the request carries the value just written.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "UpdateNotification");
            jsonObject.put("user_id", registrationParsing.getId());
            jsonObject.put("is_push", DataToPref.getData(getActivity(), "isPush"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        // Both outcomes only dismiss the dialog. A failed update does not undo the local switch or
        // the stored flag.
        new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate() {
            @Override
            public void onSuccess(Object mObject) {
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
            }
        });

    }

    @OnClick(R.id.settingLogout)
    void onLogoutClick() {
        if (getActivity() != null) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage("Are you sure want to logout");
            alertDialog.setTitle(getActivity().getResources().getString(R.string.app_name));
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, int which) {
                    // The logout request is sent only when OK is pressed; CANCEL just closes the
                    // confirmation.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("method", "logout");
                        jsonObject.put("user_id", registrationParsing.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    progressDialog.show();
                    new JsonAsync(url, jsonObject, new SuperAsync.onTaskComplate() {
                        @Override
                        public void onSuccess(Object mObject) {
                            progressDialog.dismiss();
                            try {
                                // A failure in the Facebook logout is printed and ignored, so the
                                // local logout still goes ahead.
                                loginManager = LoginManager.getInstance();
                                loginManager.logOut();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            // Preferences are cleared after loginDone is set. Then the current
                            // activity finishes and a fresh MainActivity starts.
                            DataToPref.setData(getActivity(), "loginDone", "false");
                            DataToPref.clear(getActivity());
                            getActivity().finish();
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            dialogInterface.dismiss();
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // On failure nothing local is cleared: the user stays logged in and
                            // sees the error message.
                            progressDialog.dismiss();
                            MessageDialog.getMessageDialog(getActivity()).show("Bad response from server");
                        }
                    });
                }
            });

            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

}
