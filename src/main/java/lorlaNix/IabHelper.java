package lorlaNix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-app billing helper: wraps Google Play's billing service (API version 3) for one-time
 * products. Setup, purchase and consume report an IabResult on the main thread.
 *
 * <p>A purchase is started with launchPurchaseFlow, which starts the service's buy intent for
 * result; the host Activity passes the result to handleActivityResult. A successful purchase
 * result is resultCode RESULT_OK with an Intent carrying, as Play's API does,
 * <ul>
 * <li>RESPONSE_CODE = 0 (int), and</li>
 * <li>INAPP_PURCHASE_DATA = JSON text with at least "productId" and "purchaseToken" (Play also
 * sends orderId, packageName, purchaseTime, purchaseState, developerPayload);</li>
 * <li>INAPP_DATA_SIGNATURE, the signature of that JSON.</li>
 * </ul>
 * The signature is not checked: there is no real store key here (the public key stays a
 * placeholder). The Play service of this build is a stand-in that never sells: its purchase
 * screen always answers RESULT_CANCELED with RESPONSE_CODE 1.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";

    /** Play billing response codes. */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /** Codes of the helper's own errors. */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_NOT_SET_UP = -1009;

    /** Keys of the service's Bundles and of the purchase result Intent. */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    public static final String ITEM_TYPE_INAPP = "inapp";
    private static final int API_VERSION = 3;

    private static final String[] RESPONSE_TEXTS = {
            "OK", "user cancelled", "service unavailable", "billing unavailable", "item unavailable",
            "developer error", "error", "item already owned", "item not owned"
    };

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InAppBillingService service;
    private boolean setupDone;
    private boolean disposed;
    /** Request code of the last purchase flow; -1 before the first. */
    private int purchaseRequestCode = -1;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        /**
         * purchase is null unless the result is a success.
         */
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * A bought product, read from the INAPP_PURCHASE_DATA JSON.
     */
    public static class Purchase {
        private final String sku;
        private final String token;
        private final String originalJson;

        Purchase(String originalJson) throws JSONException {
            JSONObject json = new JSONObject(originalJson);
            this.sku = json.getString("productId");
            this.token = json.optString("purchaseToken", "");
            this.originalJson = originalJson;
        }

        public String getSku() {
            return sku;
        }

        public String getToken() {
            return token;
        }

        @Override
        public String toString() {
            return "Purchase: " + originalJson;
        }
    }

    /**
     * @param base64PublicKey the app's store licence key; purchases are not signature-checked in
     *                        this build (see the class comment), so it is not used.
     */
    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    /**
     * Connects to the billing service and checks that one-time products are supported; the
     * result reaches the listener on the main thread.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                service = new InAppBillingService(context);
                int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                IabResult result;
                if (response == BILLING_RESPONSE_RESULT_OK) {
                    setupDone = true;
                    result = new IabResult(response, "Setup successful.");
                } else {
                    service = null;
                    result = new IabResult(response, "Billing v3 is not supported.");
                }
                if (listener != null) {
                    listener.onIabSetupFinished(result);
                }
            }
        });
    }

    /**
     * Starts the Play purchase screen for a one-time product with act.startActivityForResult. The
     * outcome reaches the listener from handleActivityResult, or at once when the flow cannot start.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        if (!setupDone || service == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_NOT_SET_UP, "Cannot buy " + sku), null);
            return;
        }
        Bundle buyBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
        int response = getResponseCode(buyBundle.get(RESPONSE_CODE));
        Intent buyIntent = buyBundle.getParcelable(RESPONSE_BUY_INTENT);
        if (response != BILLING_RESPONSE_RESULT_OK || buyIntent == null) {
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
            return;
        }
        purchaseRequestCode = requestCode;
        this.purchaseListener = listener;
        Log.d(TAG, "Starting the purchase of " + sku + " with request code " + requestCode);
        act.startActivityForResult(buyIntent, requestCode);
    }

    /**
     * Handles the result of the purchase screen. Returns false when the request code is not that
     * of the purchase flow (or the helper is disposed); otherwise reports the outcome to the
     * purchase listener and returns true.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (disposed || requestCode != purchaseRequestCode) {
            return false;
        }
        IabResult result;
        Purchase purchase = null;
        if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "The purchase result has no data.");
        } else {
            int response = getResponseCode(data.getExtras() == null ? null : data.getExtras().get(RESPONSE_CODE));
            if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
                String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
                if (purchaseData == null) {
                    result = new IabResult(IABHELPER_UNKNOWN_ERROR, "The purchase result has no purchase data.");
                } else {
                    try {
                        purchase = new Purchase(purchaseData);
                        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful.");
                    } catch (JSONException e) {
                        result = new IabResult(IABHELPER_BAD_RESPONSE, "The purchase data is not valid JSON.");
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                result = new IabResult(response, "The purchase failed.");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                result = new IabResult(IABHELPER_USER_CANCELLED, "The purchase was cancelled.");
            } else {
                result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                        "Unknown purchase result code " + resultCode + ".");
            }
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        Log.d(TAG, result + (purchase != null ? " " + purchase : ""));
        if (listener != null) {
            listener.onIabPurchaseFinished(result, purchase);
        }
        return true;
    }

    /**
     * Consumes a bought product so it can be bought again; the result reaches the listener on the
     * main thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                IabResult result;
                if (service == null) {
                    result = new IabResult(IABHELPER_NOT_SET_UP, "Cannot consume " + purchase.getSku());
                } else if (purchase.getToken().length() == 0) {
                    result = new IabResult(IABHELPER_MISSING_TOKEN, "No purchase token for " + purchase.getSku());
                } else {
                    int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                            ? "Consumed " + purchase.getSku() : "Could not consume " + purchase.getSku());
                }
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /**
     * Releases the billing service; pending setup and consume steps are dropped and later results
     * are not handled.
     */
    public void dispose() {
        disposed = true;
        setupDone = false;
        service = null;
        purchaseListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A readable text for a Play response code (0 to 8) or one of the helper's own codes.
     */
    public static String getResponseDesc(int code) {
        if (code >= 0 && code < RESPONSE_TEXTS.length) {
            return code + ": " + RESPONSE_TEXTS[code];
        }
        switch (code) {
            case IABHELPER_BAD_RESPONSE:
                return code + ": bad response";
            case IABHELPER_USER_CANCELLED:
                return code + ": user cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE:
                return code + ": unknown purchase response";
            case IABHELPER_MISSING_TOKEN:
                return code + ": missing purchase token";
            case IABHELPER_UNKNOWN_ERROR:
                return code + ": unknown error";
            case IABHELPER_NOT_SET_UP:
                return code + ": billing not set up";
            default:
                return code + ": unknown response";
        }
    }

    /**
     * Reads a response code sent as an Integer or a Long; none means OK, as Play sometimes
     * leaves it out of a successful result.
     */
    private static int getResponseCode(Object value) {
        if (value == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Long) {
            return (int) ((Long) value).longValue();
        }
        return IABHELPER_BAD_RESPONSE;
    }
}
