// Stand-in for Stripe's PaymentConfiguration (com.stripe:stripe-android is not served): holds the publishable key.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {
    public final String publishableKey;

    private static PaymentConfiguration instance;

    private PaymentConfiguration(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    /**
     * The context is ignored here and the key is held only in memory, while Stripe also saves it
     * to shared preferences.
     */
    public static void init(Context context, String publishableKey) {
        instance = new PaymentConfiguration(publishableKey);
    }

    public static PaymentConfiguration getInstance(Context context) {
        if (instance == null) {
            throw new IllegalStateException("PaymentConfiguration was not initialized");
        }
        return instance;
    }
}
