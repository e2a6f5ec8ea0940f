// Stand-in for Google Play's in-app billing service (com.android.vending.billing.IInAppBillingService, billing
// API version 3). The Play store cannot be had here: this stand-in never sells anything.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The billing service calls the app's helper makes. getBuyIntent returns a plain Intent for
 * PurchaseActivity, which always ends unpaid (cancelled by the user). The service keeps no
 * purchase records, so a purchase token can only come from a purchase result a test delivered
 * itself; consumePurchase takes such a token as owned and consumes it.
 */
public class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_DEVELOPER_ERROR = 5;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String BUY_INTENT = "BUY_INTENT";
    /** Extras of the buy intent: what is being bought. */
    public static final String EXTRA_SKU = "sku";
    public static final String EXTRA_PACKAGE_NAME = "packageName";
    public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;

    public InAppBillingService(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * RESULT_OK for one-time products ("inapp") at API version 3 or later; subscriptions and
     * older versions are not offered.
     */
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        if (apiVersion < API_VERSION || !ITEM_TYPE_INAPP.equals(type)) {
            return RESULT_BILLING_UNAVAILABLE;
        }
        return RESULT_OK;
    }

    /**
     * A Bundle with RESPONSE_CODE and, when that is RESULT_OK, BUY_INTENT: an Intent that starts
     * PurchaseActivity for the product.
     */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) {
        Bundle bundle = new Bundle();
        int supported = isBillingSupported(apiVersion, packageName, type);
        if (supported != RESULT_OK) {
            bundle.putInt(RESPONSE_CODE, supported);
            return bundle;
        }
        if (sku == null || sku.length() == 0) {
            bundle.putInt(RESPONSE_CODE, RESULT_DEVELOPER_ERROR);
            return bundle;
        }
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra(EXTRA_SKU, sku);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        intent.putExtra(EXTRA_DEVELOPER_PAYLOAD, developerPayload);
        bundle.putInt(RESPONSE_CODE, RESULT_OK);
        bundle.putParcelable(BUY_INTENT, intent);
        return bundle;
    }

    /**
     * Consumes the purchase with this token so the product can be bought again; an empty token
     * is a developer error.
     */
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        if (apiVersion < API_VERSION) {
            return RESULT_BILLING_UNAVAILABLE;
        }
        if (purchaseToken == null || purchaseToken.length() == 0) {
            return RESULT_DEVELOPER_ERROR;
        }
        return RESULT_OK;
    }
}
