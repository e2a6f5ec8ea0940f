// Stand-in for com.facebook.login.LoginResult of the Facebook Android SDK 4.x.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The outcome of a successful login: the new access token.
 */
public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
