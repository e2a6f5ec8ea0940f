package com.midatix.Util;

import android.app.Activity;
import android.util.Log;

import lorlaNix.IabHelper;
import lorlaNix.IabResult;

/**
 * Buys ad credit through Google Play in-app billing. The constructor creates and starts the
 * IabHelper; each toCallInapp… method starts the purchase of one product from the activity with
 * REQUEST_CODE, and the activity passes its results to getHelper().handleActivityResult. A bought
 * product is consumed at once, so the same ad credit can be bought again.
 */
public class GoogleInappPurchase {
    private static final String TAG = "GoogleInappPurchase";
    /** The app's Play licence key; a placeholder, as purchases are not signature-checked. */
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    /** The request code of every purchase flow. */
    public static final int REQUEST_CODE = 10001;

    /** Product ids: one buy/sell ad for an individual (code "0"). */
    public static final String SKU_INDIVIDUAL_BUY = "individual_buy_ad";
    /** One supply ad for a company (code "1"). */
    public static final String SKU_COMMERCIAL_SUPPLY = "commercial_supply_ad";
    /** One disposal ad for a company (code "2"). */
    public static final String SKU_COMMERCIAL_DISPOSAL = "commercial_disposal_ad";
    /** Buy/sell ad packs for a company: 20 (code "3"), 40 ("4") and 100 ads ("5"). */
    public static final String SKU_COMMERCIAL_BUY_20 = "commercial_buy_20_ads";
    public static final String SKU_COMMERCIAL_BUY_40 = "commercial_buy_40_ads";
    public static final String SKU_COMMERCIAL_BUY_100 = "commercial_buy_100_ads";

    private final Activity activity;
    private final IabHelper helper;

    public GoogleInappPurchase(Activity activity) {
        this.activity = activity;
        helper = new IabHelper(activity, BASE64_PUBLIC_KEY);
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Billing setup finished: " + result);
            }
        });
    }

    public IabHelper getHelper() {
        return helper;
    }

    public void toCallInappForIndividaulBuy() {
        buy(SKU_INDIVIDUAL_BUY);
    }

    public void toCallInappForCommercialSupply() {
        buy(SKU_COMMERCIAL_SUPPLY);
    }

    public void toCallInappForCommercialDisposal() {
        buy(SKU_COMMERCIAL_DISPOSAL);
    }

    /**
     * Buys an ad pack for a company: code "3" (20 ads), "4" (40 ads) or "5" (100 ads).
     */
    public void toCallInappForCommercialBuy(String code) {
        if ("3".equals(code)) {
            buy(SKU_COMMERCIAL_BUY_20);
        } else if ("4".equals(code)) {
            buy(SKU_COMMERCIAL_BUY_40);
        } else if ("5".equals(code)) {
            buy(SKU_COMMERCIAL_BUY_100);
        } else {
            throw new IllegalArgumentException("Unknown commercial buy code " + code);
        }
    }

    /**
     * Starts the purchase flow; a successful purchase is consumed.
     */
    private void buy(String sku) {
        helper.launchPurchaseFlow(activity, sku, REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, IabHelper.Purchase purchase) {
                Log.d(TAG, "Purchase finished: " + result);
                if (result.isSuccess() && purchase != null) {
                    helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                        @Override
                        public void onConsumeFinished(IabHelper.Purchase consumed, IabResult consumeResult) {
                            Log.d(TAG, "Consume of " + consumed.getSku() + " finished: " + consumeResult);
                        }
                    });
                }
            }
        });
    }
}
