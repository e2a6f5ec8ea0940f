package com.midatix.ui.fragments.main;

/**
 * A supply ad (user_type "2"); a commercial user with no credit left buys one with in-app code "1".
 * Posted, edited and shown by the shared AdForm.
 */
public class SupplyAd extends AdForm {

    public SupplyAd() {
        super("2", "1", "S", "SUPPLY AD", null, "1", "S");
    }
}
