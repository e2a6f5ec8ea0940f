// Stand-in for com.facebook.login.LoginManager of the Facebook Android SDK 4.x. Facebook cannot be reached here:
// login goes through the stand-in sign-in screen com.facebook.FacebookActivity.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Starts the login and turns its activity result into the current access token and a callback.
 * The flow: logInWithReadPermissions starts FacebookActivity for result from the fragment; the
 * host delivers the result to the fragment's onActivityResult, which passes it to the
 * CallbackManager; for the login request code that sets the current token and calls onSuccess
 * (RESULT_OK), onCancel (any other result code) or onError (a RESULT_OK without a usable token).
 */
public class LoginManager {
    /** The request code of the login screen; it fits in the 16 bits a support Fragment allows. */
    private static final int LOGIN_REQUEST_CODE = 0xFB00;

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Sends login results that reach the given callback manager to the callback.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        onLoginResult(resultCode, data, callback);
                    }
                });
    }

    /**
     * Signs out: clears the current access token.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Starts the sign-in screen for result from the fragment, asking for the given permissions.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent(fragment.getActivity(), FacebookActivity.class);
        intent.putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
        fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    private static void onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return;
        }
        String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN);
        String profileText = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_PROFILE);
        if (token == null || profileText == null) {
            callback.onError(new FacebookException("The login result carries no access token"));
            return;
        }
        AccessToken accessToken;
        try {
            JSONObject profile = new JSONObject(profileText);
            ArrayList<String> permissions = data.getStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS);
            accessToken = new AccessToken(token, profile.getString("id"),
                    permissions != null ? permissions : new ArrayList<String>(), profile);
        } catch (JSONException e) {
            callback.onError(new FacebookException("The login result carries a bad profile", e));
            return;
        }
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
    }
}
