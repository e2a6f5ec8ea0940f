/*
 * Passes url and body to JsonAsync, which posts the JSON and gives the callback the raw reply.
 */
package com.midatix.Async;

import org.json.JSONObject;

/**
 * Sends the forgotPassword request.
 */
public class ForgotPasswordAsync extends JsonAsync {

    public ForgotPasswordAsync(String url, JSONObject body, onTaskComplate<String> callback) {
        super(url, body, callback);
    }
}
