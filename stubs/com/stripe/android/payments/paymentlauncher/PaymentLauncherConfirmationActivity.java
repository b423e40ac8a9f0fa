// Stand-in for the Stripe Android SDK's internal screen PaymentLauncherConfirmationActivity (com.stripe.android, not served): a plain activity that hands its result back and closes.
package com.stripe.android.payments.paymentlauncher;

import android.app.Activity;
import android.content.Intent;

public class PaymentLauncherConfirmationActivity extends Activity {
    /** The sheet's result arrived: it is handed back to the caller and the screen closes. */
    public static void finishWithResult(PaymentLauncherConfirmationActivity activity, PaymentResult result) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", String.valueOf(result)));
        activity.finish();
    }
}
