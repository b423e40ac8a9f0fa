// Stand-in for the Stripe Android SDK's Google Pay payment-method launcher (com.stripe.android, not served): holds the result of collecting a payment method with Google Pay.
package com.stripe.android.googlepaylauncher;

public final class GooglePayPaymentMethodLauncher {
    /** How collecting the payment method ended: completed, canceled or failed. */
    public static final class Result {
        public final String outcome;

        public Result(String outcome) {
            this.outcome = outcome;
        }
    }
}
