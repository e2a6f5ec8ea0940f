/*
 * Runs the sign-in screen with two paths. The email path validates the fields and posts a login
 * request; the Facebook path starts an SDK login, saves the profile and checks it against the
 * server. Both parse the reply into RegistrationExample. On success they store the user in
 * preferences, finish the activity and open HomeActivity; other replies show a MessageDialog or
 * move to the sign-up menu. The isAllowed flag is shared by the click handlers and the callbacks,
 * and it blocks login, sign-up and Facebook clicks once a Facebook profile arrives. onCreateView
 * must run first, since it creates the progress dialog and the callback manager that the other
 * methods use.
 */
package com.midatix.ui.fragments.startup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.midatix.Async.ChechFacebookLoginAsync;
import com.midatix.Async.LoginAsync;
import com.midatix.Util.DataToPref;
import com.midatix.Util.NetworkStatus;
import com.midatix.Util.Validator;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.gcm.GCMComplateListenet;
import com.midatix.gcm.GCMSettings;
import com.midatix.model.FacebookData;
import com.midatix.model.ws.registrationModule.RegistrationExample;
import com.midatix.service.SuperAsync;
import com.midatix.ui.abstraction.Validation;
import com.midatix.ui.activity.HomeActivity;
import com.midatix.ui.dialogs.ForgotPassword;
import com.midatix.ui.dialogs.MessageDialog;
import com.midatix.ui.fragments.AbstractFragment.BaseFragment;
import com.midatix.ui.fragments.listener.UserAction;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseFragment implements UserAction, Validation {
    @Bind(R.id.textboxMailId)
    EditText textboxMailId;
    @Bind(R.id.textboxPassword)
    EditText textboxPassword;
    @Bind(R.id.buttonFacebook)
    TextView textViewFacebook;
    private String url = "https://api.example/ws_v2/services.php";
    private String checkLoginURL = "https://api.example/ws_v2/services.php";
    /**
     * Created in onCreateView with cancelling disabled, so it stays up until a callback dismisses
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * Receives Facebook login results, but only because onActivityResult forwards each activity
     * result to it.
     */
    private CallbackManager callbackManager;

    /**
     * Starts true in onCreateView and is set false once a Facebook profile arrives. It is set back
     * to true only when the server check answers with status "3", throws while parsing, or fails.
     * On status "1" or "2" it stays false as the screen is left.
     */
    private boolean isAllowed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login, container, false);
        // Fields annotated with Bind are filled here, so the typeface and every later handler must
        // come after this call.
        ButterKnife.bind(this, view);
        isAllowed = true;
        callbackManager = CallbackManager.Factory.create();
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/MYRIADPROREGULAR.ttf");
        textboxPassword.setTypeface(tf);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCanceledOnTouchOutside(false);
        // The callback is registered on the shared LoginManager each time the view is created,
        // before any Facebook click can start a login.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The profile request uses the SDK's current token rather than the token
                        // carried in loginResult.
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        GraphRequest request = GraphRequest.newMeRequest(
                                accessToken,
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        DebugLog.e("PROFILE INFO USERS ARE ::::::::: " + object.toString());
                                        DebugLog.e("PROFILE INFO USERS ARE ::::::::: " + response.toString());
                                        // The raw profile JSON is stored first because
                                        // checkNextMovement reads the Facebook id back from
                                        // preferences, not from this object.
                                        DataToPref.setFacebookUser(getActivity(), object.toString());
                                        checkNextMovement();
                                        // Blocks further clicks until the server check started
                                        // above restores the flag.
                                        isAllowed = false;
                                    }
                                });
                        // Shown before the profile request runs and dismissed only in
                        // checkNextMovement's callbacks, so a cancelled or failed Facebook login
                        // never shows it.
                        progressDialog.show();
                        Bundle parameters = new Bundle();
                        // Limits the profile to these fields; the id among them is what
                        // checkNextMovement later sends.
                        parameters.putString("fields", "id,name,email,gender,address");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        DebugLog.e("LOGIN CANCELED :::::::: ");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        DebugLog.e("LOGIN ERROR :::::::: ");
                    }
                });
        return view;
    }

    @Override
    public void setActionBar(View view) {
        setTitle(R.string.Login);
        setBackButton(false);
    }

    /**
     * Sends the stored Facebook id with the device id to the check endpoint and routes by the
     * reply's success code. "2" stores fromFB as "true" and opens SignUpMenu, "1" saves the login
     * and opens HomeActivity, and "3" shows the server message. Any other code closes the progress
     * dialog and leaves isAllowed false.
     */
    private void checkNextMovement() {
        FacebookData facebookData = DataToPref.getFacebookUser(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "CheckFbLogin");
            jsonObject.put("fbid", "" + facebookData.getId());
            jsonObject.put("device_id", "" + getDeviceID());
            jsonObject.put("device_type", "A");
            DebugLog.e("METHOD NAME IS ::::::: CheckFbLogin");
            DebugLog.e("FB ID  IS ::::::: " + facebookData.getId());
            DebugLog.e("DEVICE ID IS ::::::: " + getDeviceID());
            DebugLog.e("DEVICE TYPE IS ::::::: A");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        new ChechFacebookLoginAsync(checkLoginURL, jsonObject,
                new SuperAsync.onTaskComplate<String>() {
                    @Override
                    public void onSuccess(String mObject) {
                        try {
                            // Dismissed before parsing, so every path below, the catch included,
                            // leaves the dialog closed.
                            progressDialog.dismiss();
                            Gson gson = new Gson();
                            RegistrationExample example = gson.fromJson(mObject, RegistrationExample.class);
                            DebugLog.e("EXAMPLE DATA IS FROR CHECK FACEBOOM STATUS :::::: "
                                    + example);
                            // A null reply or a missing code throws here and falls into the catch,
                            // which re-enables clicks.
                            if (example.getSucess().equals("2")) {
                                // GO FORWORD
                                DataToPref.setData(getActivity(), "fromFB", "true");
                                replaceFragment(new SignUpMenu(), SignUpMenu.class.getName());
                            } else if (example.getSucess().equals("1")) {
                                DataToPref.setData(getActivity(), "loginDone", "true");
                                DataToPref.setData(getActivity(), "isPush", "" + example.getData().getIsPush());
                                DataToPref.setUser(getActivity(), example.getData().toString());
                                // The activity is finished before HomeActivity starts, so going
                                // back does not return to this screen.
                                getActivity().finish();
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                startActivity(intent);
                            } else if (example.getSucess().equals("3")) {
                                isAllowed = true;
                                messageDialog.show("" + example.getMsg());
                            }
                        } catch (Exception e) {
                            isAllowed = true;
                            progressDialog.dismiss();
                            messageDialog.show("Bad response from server");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        isAllowed = true;
                        progressDialog.dismiss();
                    }
                });
    }

    @OnClick(R.id.buttonLogin)
    @Override
    public void onLogin() {
        // Ignored while a Facebook check has disabled clicks.
        if (isAllowed) {
            Log.e("LOGIN", "LOGIN");
            hideKeyboard();
            // When connected, GCM registration starts alongside the login; its id is saved under
            // "deviceID" whenever it arrives, independent of this request.
            if (NetworkStatus.getConnectivityStatus(getActivity()) != NetworkStatus.NOT_CONNECTED) {
                GCMSettings mSettings = new GCMSettings(getActivity(), "YOUR_GCM_SENDER_ID",
                        new GCMComplateListenet<String>() {
                            @Override
                            public void onRegisterIdGetFromGCM(String regId) {
                                DebugLog.e("DEVICE ID IS :::::::::::::: " + regId);
                                DataToPref.setData(getActivity(), "deviceID", regId);
                            }
                        });
                mSettings.checkPlayservices();
            }
            // Nothing is sent and no progress dialog is shown when validation fails; doValidate
            // has already displayed the reason.
            if (doValidate()) {
                progressDialog.show();
                JSONObject jsonObject = new JSONObject();
                try {
                    DebugLog.e("device id :::: " + getDeviceID());
                    jsonObject.put("method", "login");
                    // Email and password are sent exactly as typed, with no trimming.
                    jsonObject.put("email", textboxMailId.getText().toString());
                    jsonObject.put("password", textboxPassword.getText().toString());
                    jsonObject.put("device_id", "" + getDeviceID());
                    jsonObject.put("device_type", "A");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike the Facebook path, this path never changes isAllowed, so the buttons stay
                // usable whatever the reply.
                new LoginAsync(url, jsonObject, new SuperAsync.onTaskComplate<String>() {
                    @Override
                    public void onSuccess(String mObject) {
                        progressDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            RegistrationExample registrationExamplePojo = gson.fromJson(
                                    mObject.toString(), RegistrationExample.class);
                            // Success code "1" stores the login and opens HomeActivity; any other
                            // code shows the server's message.
                            if (registrationExamplePojo != null) {
                                if (registrationExamplePojo.getSucess().equals("1")) {
                                    DataToPref.setData(getActivity(), "loginDone", "true");
                                    DataToPref.setData(getActivity(), "isPush","" + registrationExamplePojo.getData().getIsPush());
                                    DataToPref.setUser(getActivity(),
                                            registrationExamplePojo.getData().toString());
                                    getActivity().finish();
                                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                                    startActivity(intent);
                                } else {
                                    MessageDialog messageDialog = MessageDialog.
                                            getMessageDialog(getActivity());
                                    messageDialog.show("" + registrationExamplePojo.getMsg());
                                }
                            } else {
                                MessageDialog.getMessageDialog(getActivity()).show("Bad response from server");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MessageDialog.getMessageDialog(getActivity()).show("Bad response from server");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        progressDialog.dismiss();
                        MessageDialog.getMessageDialog(getActivity()).
                                show("Bad response from server");
                    }
                });
            }
        }
    }

    @OnClick(R.id.buttonSignup)
    @Override
    public void onSignUp() {
        // Writes fromFB as "false", the opposite of the value the Facebook check stores before
        // opening the same menu.
        if (isAllowed) {
            DataToPref.setData(getActivity(), "fromFB", "false");
            replaceFragment(new SignUpMenu(), SignUpMenu.class.getName());
        }
    }

    @OnClick(R.id.textviewForgotPassword)
    @Override
    public void onForgotPassword() {
        // Not gated by isAllowed; the dialog's OK only logs the entered email, and cancel does
        // nothing.
        ForgotPassword forgotPassword = new ForgotPassword();
        forgotPassword.setListener(new ForgotPassword.DialogResult() {

            @Override
            public void OnOk(String emailId) {
                Log.e("Forgot Passoerd::", ":" + emailId);
            }

            @Override
            public void OnCancel() {

            }
        }).show(getFragmentManager(), "f");

    }

    @Override
    public void onFaceBookLogin() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what delivers the Facebook SDK's result to the callback registered in
        // onCreateView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.buttonFacebook)
    public void onFacebookClicked() {
        if (isAllowed) {
            DebugLog.e("THIS BUTTON IS CALLED FOR FACEBOOK LOGIN");
            if (LoginManager.getInstance() != null) {
                // Logging out first drops any existing Facebook session, so each click starts a
                // new login with these read permissions.
                LoginManager.getInstance().logOut();
                LoginManager
                        .getInstance()
                        .logInWithReadPermissions(
                                this,
                                Arrays.asList("public_profile", "email", "user_friends",
                                        "user_status"));
            }
        }
    }

    @Override
    public boolean doValidate() {
        // Checks run in order and stop at the first failure, showing one message: empty email,
        // then email format, then password. EMPTY and PASSWORD count as failures when the
        // validator returns true, while EMAIL counts as a failure when it returns false.
        boolean result = false;
        MessageDialog messageDialog = MessageDialog.getMessageDialog(getActivity());
        if (Validator.doValidate(textboxMailId, Validator.Type.EMPTY)) {
            messageDialog.show("Please enter email id");
        } else if (!Validator.doValidate(textboxMailId, Validator.Type.EMAIL)) {
            messageDialog.show("Please enter valid email id");
        } else if (Validator.doValidate(textboxPassword, Validator.Type.PASSWORD)) {
            messageDialog.show("Please enter password");
        } else {
            result = true;
        }
        return result;

    }

}
