// Stand-in for Stripe's expiry date field (com.stripe:stripe-android is not served): a date is complete as MM/YY
// with a month from 01 to 12.
package com.stripe.android.view;

import android.content.Context;
import android.view.View;

public class ExpiryDateEditText extends StripeEditText {
    public ExpiryDateEditText(Context context) {
        super(context);
    }

    @Override
    public boolean isComplete() {
        return String.valueOf(getText()).matches("(0[1-9]|1[0-2])/[0-9]{2}");
    }

    public static void updateShouldShowError(ExpiryDateEditText field, View view, boolean hasFocus) {
        StripeEditText.updateShouldShowError(field, view, hasFocus);
    }
}
