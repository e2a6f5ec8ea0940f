/*
 * Passes url and body to JsonAsync, which posts the JSON at once and hands the raw reply to the
 * callback.
 */
package com.midatix.Async;

import org.json.JSONObject;

/**
 * Sends the CheckFbLogin request.
 */
public class ChechFacebookLoginAsync extends JsonAsync {

    public ChechFacebookLoginAsync(String url, JSONObject body, onTaskComplate<String> callback) {
        super(url, body, callback);
    }
}
