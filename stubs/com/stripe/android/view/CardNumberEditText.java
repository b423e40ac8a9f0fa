// Stand-in for Stripe's card number field (com.stripe:stripe-android is not served): a number is complete with 13 to
// 19 digits that pass the Luhn check.
package com.stripe.android.view;

import android.content.Context;
import android.view.View;

public class CardNumberEditText extends StripeEditText {
    public CardNumberEditText(Context context) {
        super(context);
    }

    @Override
    public boolean isComplete() {
        String digits = String.valueOf(getText()).replaceAll("[^0-9]", "");
        if (digits.length() < 13 || digits.length() > 19) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    public static void updateShouldShowError(CardNumberEditText field, View view, boolean hasFocus) {
        StripeEditText.updateShouldShowError(field, view, hasFocus);
    }
}
