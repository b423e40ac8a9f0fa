// Stand-in for the Stripe Android SDK's payment flow result (com.stripe.android, not served): the state a payment flow screen ends with.
package com.stripe.android.view;

public final class PaymentFlowResult {
    public final String state;

    public PaymentFlowResult(String state) {
        this.state = state;
    }
}
