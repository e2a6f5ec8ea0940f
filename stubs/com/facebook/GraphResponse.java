// Stand-in for com.facebook.GraphResponse of the Facebook Android SDK 4.x.
package com.facebook;

import org.json.JSONObject;

/**
 * The reply to a Graph request made through the stand-in: the reply object, or an error message.
 */
public class GraphResponse {
    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response:  responseCode: " + (error == null ? 200 : 400)
                + ", graphObject: " + jsonObject + ", error: " + error + "}";
    }
}
