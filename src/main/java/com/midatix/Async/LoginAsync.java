/*
 * JsonAsync posts the body to url at once and gives the callback the raw reply.
 */
package com.midatix.Async;

import org.json.JSONObject;

/**
 * Sends the login request.
 */
public class LoginAsync extends JsonAsync {

    public LoginAsync(String url, JSONObject body, onTaskComplate<String> callback) {
        super(url, body, callback);
    }
}
