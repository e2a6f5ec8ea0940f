// Stand-in for com.facebook.GraphRequest of the Facebook Android SDK 4.x. The Graph API cannot be reached here:
// a /me request is answered from the profile carried by the access token.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Graph API request. Only the /me request exists: it answers with the requested "fields" that
 * the signed-in profile has (id and name when no fields are asked for).
 */
public class GraphRequest {
    private static final String DEFAULT_FIELDS = "id,name";

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    /**
     * Receives the reply object of a request; the object is null when the request failed.
     */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = new Bundle(parameters);
    }

    /**
     * Answers the request and posts onCompleted to the main thread.
     */
    public void executeAsync() {
        final JSONObject object;
        final GraphResponse response;
        if (accessToken == null) {
            object = null;
            response = new GraphResponse(null,
                    "An active access token must be used to query information about the current user.");
        } else {
            object = selectFields(accessToken.getProfile(), parameters.getString("fields", DEFAULT_FIELDS));
            response = new GraphResponse(object, null);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(object, response);
                }
            }
        });
    }

    /**
     * Copies the comma-separated fields that the profile has into a new object.
     */
    private static JSONObject selectFields(JSONObject profile, String fields) {
        JSONObject result = new JSONObject();
        for (String field : fields.split(",")) {
            String name = field.trim();
            if (name.length() > 0 && profile.has(name)) {
                try {
                    result.put(name, profile.get(name));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }
}
