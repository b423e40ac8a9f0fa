// Stand-in for the Stripe Android SDK's payment launcher result (com.stripe.android, not served): how confirming a payment ended.
package com.stripe.android.payments.paymentlauncher;

public final class PaymentResult {
    public final String outcome;

    public PaymentResult(String outcome) {
        this.outcome = outcome;
    }
}
