// Stand-in for Stripe's PaymentSheet (com.stripe:stripe-android is not served). No card is charged here:
// presenting the sheet answers Canceled, unless a test has set nextResult.
package com.stripe.android.paymentsheet;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

public final class PaymentSheet {
    /** The answer of the next presented sheet; null answers Canceled. A test may set it. */
    public static PaymentSheetResult nextResult;

    public final ComponentActivity activity;
    public final PaymentSheetResultCallback callback;
    public String clientSecret;
    public Configuration configuration;

    public PaymentSheet(ComponentActivity activity, PaymentSheetResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Unlike Stripe's PaymentSheet, which shows a sheet for the user to pay in, this stub shows
     * nothing: it posts the chosen result to the main looper, so the callback runs only after this
     * call returns, and it clears nextResult, so a set result answers one presentation.
     */
    public void presentWithPaymentIntent(String paymentIntentClientSecret, Configuration configuration) {
        this.clientSecret = paymentIntentClientSecret;
        this.configuration = configuration;
        final PaymentSheetResult result = nextResult != null ? nextResult : new PaymentSheetResult.Canceled();
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentSheetResult(result));
    }

    public static final class CustomerConfiguration {
        public final String id;
        public final String ephemeralKeySecret;

        public CustomerConfiguration(String id, String ephemeralKeySecret) {
            this.id = id;
            this.ephemeralKeySecret = ephemeralKeySecret;
        }
    }

    public static final class GooglePayConfiguration {
        public enum Environment { Production, Test }

        public final Environment environment;
        public final String countryCode;
        public final String currencyCode;

        public GooglePayConfiguration(Environment environment, String countryCode, String currencyCode) {
            this.environment = environment;
            this.countryCode = countryCode;
            this.currencyCode = currencyCode;
        }
    }

    public static final class Configuration {
        public final String merchantDisplayName;
        public final CustomerConfiguration customer;
        public final GooglePayConfiguration googlePay;

        Configuration(String merchantDisplayName, CustomerConfiguration customer, GooglePayConfiguration googlePay) {
            this.merchantDisplayName = merchantDisplayName;
            this.customer = customer;
            this.googlePay = googlePay;
        }

        public static final class Builder {
            private final String merchantDisplayName;
            private CustomerConfiguration customer;
            private GooglePayConfiguration googlePay;

            public Builder(String merchantDisplayName) {
                this.merchantDisplayName = merchantDisplayName;
            }

            public Builder customer(CustomerConfiguration customer) {
                this.customer = customer;
                return this;
            }

            public Builder googlePay(GooglePayConfiguration googlePay) {
                this.googlePay = googlePay;
                return this;
            }

            public Configuration build() {
                return new Configuration(merchantDisplayName, customer, googlePay);
            }
        }
    }
}
