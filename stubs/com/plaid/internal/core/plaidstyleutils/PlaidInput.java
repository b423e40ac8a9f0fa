// Stand-in for Plaid Link's input field helper (com.plaid.internal, not served): a tap on the field gives it focus.
package com.plaid.internal.core.plaidstyleutils;

import android.view.View;

public final class PlaidInput {
    private PlaidInput() {
    }

    public static void requestFocusOnTap(View view) {
        view.requestFocus();
    }
}
