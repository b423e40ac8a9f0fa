// Stand-in for Stripe's text field (com.stripe:stripe-android is not served): shows its error once focus leaves a
// field that holds an incomplete entry.
package com.stripe.android.view;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class StripeEditText extends AppCompatEditText {
    public boolean shouldShowError;

    public StripeEditText(Context context) {
        super(context);
    }

    /** Whether the entry is complete; any text counts here. */
    public boolean isComplete() {
        return length() > 0;
    }

    public static void updateShouldShowError(StripeEditText field, View view, boolean hasFocus) {
        field.shouldShowError = !hasFocus && field.length() > 0 && !field.isComplete();
    }
}
