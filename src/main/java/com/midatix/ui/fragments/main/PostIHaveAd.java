package com.midatix.ui.fragments.main;

/**
 * A clean-fill "I have" ad (user_type "1", add_desire "1") with an excavation date and reason.
 * Posted, edited and shown by the shared AdForm.
 */
public class PostIHaveAd extends AdForm {

    public PostIHaveAd() {
        super("1", "1", "H", "I HAVE AD", "excavation", null, null);
    }
}
