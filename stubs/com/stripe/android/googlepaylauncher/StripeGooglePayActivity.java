// Stand-in for the Stripe Android SDK's internal screen StripeGooglePayActivity (com.stripe.android, not served): a plain activity that hands its result back and closes.
package com.stripe.android.googlepaylauncher;

import android.app.Activity;
import android.content.Intent;

public class StripeGooglePayActivity extends Activity {
    /** The sheet's result arrived: it is handed back to the caller and the screen closes. */
    public static void finishWithResult(StripeGooglePayActivity activity, GooglePayLauncherResult result) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", String.valueOf(result)));
        activity.finish();
    }

    /** The shipping details were checked: they go back to the caller with the flow's result. */
    public static void finishWithShippingInformation(StripeGooglePayActivity activity, com.stripe.android.model.ShippingInformation shippingInformation, com.stripe.android.view.PaymentFlowResult result) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("shippingInformation", shippingInformation).putExtra("result", result.state));
        activity.finish();
    }
}
