package com.midatix.ui.fragments.main;

/**
 * A disposal ad (user_type "3"); a commercial user with no credit left buys one with in-app code "2".
 * Posted, edited and shown by the shared AdForm.
 */
public class DisposalAd extends AdForm {

    public DisposalAd() {
        super("3", "1", "D", "DISPOSAL AD", null, "2", "D");
    }
}
