package com.midatix.ui.fragments.main;

/**
 * A clean-fill "I need" ad (user_type "1", add_desire "2") with a need date and reason.
 * Posted, edited and shown by the shared AdForm.
 */
public class PostINeedAd extends AdForm {

    public PostINeedAd() {
        super("1", "2", "N", "I NEED AD", "need", null, null);
    }
}
