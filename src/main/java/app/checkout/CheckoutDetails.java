/*
 * Mutable holder for Stripe checkout values: intent secret, publishable key, customer keys and
 * PaymentSheet configuration.
 */
package app.checkout;

import com.stripe.android.paymentsheet.PaymentSheet;

public final class CheckoutDetails {
    public String paymentIntentSecret;
    public String publishableKey;
    public PaymentSheet.Configuration paymentConfiguration;
    public String ephemeralKey;
    public String customerId;
}
