package com.midatix.ui.fragments.listener;

/**
 * Receives the user's login, sign-up and password actions.
 */
public interface UserAction {

    /**
     * All actions take no arguments; any input is read elsewhere.
     */
    void onLogin();

    void onForgotPassword();

    void onFaceBookLogin();

    void onSignUp();
}
