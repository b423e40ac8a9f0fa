// Stand-in for the Stripe Android SDK's internal screen PaymentFlowActivity (com.stripe.android, not served): a plain activity that hands its result back and closes.
package com.stripe.android.view;

import android.app.Activity;
import android.content.Intent;

public class PaymentFlowActivity extends Activity {
    /** The sheet's result arrived: it is handed back to the caller and the screen closes. */
    public static void finishWithResult(PaymentFlowActivity activity, PaymentFlowResult result) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", String.valueOf(result)));
        activity.finish();
    }

    /** The shipping methods arrived: their count goes back to the caller with the flow's result. */
    public static void finishWithShippingMethods(PaymentFlowActivity activity, java.util.List shippingMethods, PaymentFlowResult result) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("shippingMethods", shippingMethods.size()).putExtra("result", result.state));
        activity.finish();
    }
}
