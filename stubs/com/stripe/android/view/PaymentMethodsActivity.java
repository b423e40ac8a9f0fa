// Stand-in for the Stripe Android SDK's payment methods screen (com.stripe.android, not served): opens the add screen with its arguments.
package com.stripe.android.view;

import androidx.activity.result.ActivityResultLauncher;

public final class PaymentMethodsActivity {
    /** Adding a payment method was asked for: the add screen is launched with the arguments. */
    public static void launchAddPaymentMethod(ActivityResultLauncher launcher, AddPaymentMethodActivityStarter.Args args) {
        launcher.launch(args);
    }
}
