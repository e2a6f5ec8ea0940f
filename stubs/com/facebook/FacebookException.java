// Stand-in for com.facebook.FacebookException of the Facebook Android SDK 4.x.
package com.facebook;

/**
 * An error reported by the Facebook stand-in, for example a login result without an access token.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
