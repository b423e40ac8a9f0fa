// Stand-in for Stripe's card form (com.stripe:stripe-android is not served): remembers which of its fields has focus.
package com.stripe.android.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class CardFormView extends LinearLayout {
    public View focusedField;

    public CardFormView(Context context) {
        super(context);
    }

    public static void trackFocusedField(CardFormView form, View view, boolean hasFocus) {
        if (hasFocus) {
            form.focusedField = view;
        } else if (form.focusedField == view) {
            form.focusedField = null;
        }
    }
}
