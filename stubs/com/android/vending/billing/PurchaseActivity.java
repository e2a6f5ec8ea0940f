// Stand-in for Google Play's purchase screen (the screen behind the in-app billing buy intent). The Play store
// cannot be had here, so no purchase is ever made.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The purchase screen started by the buy intent. It finishes at once, unpaid: RESULT_CANCELED
 * with RESPONSE_CODE 1 (user cancelled), as Play does when the user backs out.
 */
public class PurchaseActivity extends Activity {
    private static final int RESULT_USER_CANCELED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(InAppBillingService.RESPONSE_CODE, RESULT_USER_CANCELED);
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
