// Stand-in for com.facebook.AccessToken of the Facebook Android SDK 4.x. The token is issued by the stand-in
// sign-in screen (FacebookActivity) and carries the stand-in profile that the Graph stand-in answers from.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A signed-in user's access token: the token text, the user id, the granted permissions and the
 * user's profile. The current token is kept in memory and, once the SDK is initialized, saved in
 * the stand-in's own SharedPreferences.
 */
public final class AccessToken {
    private static final String PREFS_NAME = "com.facebook.AccessTokenStandIn";
    private static final String KEY_CURRENT = "current_access_token";

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final JSONObject profile;

    public AccessToken(String token, String userId, Collection<String> permissions, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<String>(permissions));
        this.profile = profile;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Makes the token current (null signs out) and saves it when the SDK is initialized.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
        Context context = FacebookSdk.getApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (accessToken == null) {
            editor.remove(KEY_CURRENT);
        } else {
            editor.putString(KEY_CURRENT, accessToken.toJson().toString());
        }
        editor.apply();
    }

    /**
     * Replaces the current token with the one saved in the context's stand-in preferences.
     */
    static synchronized void loadCurrentAccessToken(Context context) {
        String saved = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CURRENT, null);
        currentAccessToken = null;
        if (saved != null) {
            try {
                currentAccessToken = fromJson(new JSONObject(saved));
            } catch (JSONException e) {
                // A damaged saved token counts as signed out.
                currentAccessToken = null;
            }
        }
    }

    /**
     * The profile the Graph stand-in answers /me from.
     */
    JSONObject getProfile() {
        return profile;
    }

    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("user_id", userId);
            json.put("permissions", new JSONArray(permissions));
            json.put("profile", profile);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static AccessToken fromJson(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray("permissions");
        Set<String> granted = new HashSet<String>();
        for (int i = 0; i < array.length(); i++) {
            granted.add(array.getString(i));
        }
        return new AccessToken(json.getString("token"), json.getString("user_id"), granted,
                json.getJSONObject("profile"));
    }
}
