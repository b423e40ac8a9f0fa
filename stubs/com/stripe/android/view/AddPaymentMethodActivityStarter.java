// Stand-in for the Stripe Android SDK's add-payment-method screen starter (com.stripe.android, not served): the arguments the add screen is opened with.
package com.stripe.android.view;

public final class AddPaymentMethodActivityStarter {
    /** What the add-payment-method screen is opened with. */
    public static final class Args {
        public final String paymentMethodType;

        public Args(String paymentMethodType) {
            this.paymentMethodType = paymentMethodType;
        }
    }
}
