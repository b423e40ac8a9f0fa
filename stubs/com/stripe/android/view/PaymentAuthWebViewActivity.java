// Stand-in for the Stripe Android SDK's authentication web page screen (com.stripe.android, not served): closes once the page says authentication is done.
package com.stripe.android.view;

import android.app.Activity;

public class PaymentAuthWebViewActivity extends Activity {
    /** The page reported whether authentication is complete; when it is, the screen closes. */
    public static void finishIfComplete(PaymentAuthWebViewActivity activity, Boolean complete) {
        if (complete) {
            activity.finish();
        }
    }
}
