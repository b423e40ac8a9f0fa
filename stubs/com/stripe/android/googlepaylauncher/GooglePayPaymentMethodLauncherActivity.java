// Stand-in for the Stripe Android SDK's internal screen GooglePayPaymentMethodLauncherActivity (com.stripe.android, not served): a plain activity that hands its result back and closes.
package com.stripe.android.googlepaylauncher;

import android.app.Activity;
import android.content.Intent;

public class GooglePayPaymentMethodLauncherActivity extends Activity {
    /** The sheet's result arrived: it is handed back to the caller and the screen closes. */
    public static void finishWithResult(GooglePayPaymentMethodLauncherActivity activity, GooglePayPaymentMethodLauncher.Result result) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", String.valueOf(result)));
        activity.finish();
    }
}
