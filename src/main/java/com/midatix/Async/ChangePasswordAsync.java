/*
 * Passes url and body to JsonAsync, which posts the JSON and hands the raw reply to the callback.
 */
package com.midatix.Async;

import org.json.JSONObject;

/**
 * Sends the ChangePassword request.
 */
public class ChangePasswordAsync extends JsonAsync {

    public ChangePasswordAsync(String url, JSONObject body, onTaskComplate<String> callback) {
        super(url, body, callback);
    }
}
