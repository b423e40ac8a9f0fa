// Stand-in for Stripe's CVC field (com.stripe:stripe-android is not served): a CVC is complete with 3 or 4 digits.
package com.stripe.android.view;

import android.content.Context;
import android.view.View;

public class CvcEditText extends StripeEditText {
    public CvcEditText(Context context) {
        super(context);
    }

    @Override
    public boolean isComplete() {
        return String.valueOf(getText()).matches("[0-9]{3,4}");
    }

    public static void updateShouldShowError(CvcEditText field, View view, boolean hasFocus) {
        StripeEditText.updateShouldShowError(field, view, hasFocus);
    }
}
