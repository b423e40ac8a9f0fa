// Stand-in for Stripe's country picker field (com.stripe:stripe-android is not served): the country list drops down
// when its field takes focus.
package com.stripe.android.view;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

public class CountryTextInputLayout extends TextInputLayout {
    public CountryTextInputLayout(Context context) {
        super(context);
    }

    public static void showDropDownOnFocus(CountryTextInputLayout layout, View view, boolean hasFocus) {
        if (hasFocus && view instanceof AutoCompleteTextView) {
            ((AutoCompleteTextView) view).showDropDown();
        }
    }
}
