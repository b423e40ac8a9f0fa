// Stand-in for Plaid Link's search field (com.plaid.internal, not served): remembers whether its field has focus.
package com.plaid.internal.core.plaidstyleutils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class PlaidSearchView extends LinearLayout {
    public boolean searching;

    public PlaidSearchView(Context context) {
        super(context);
    }

    public static void trackSearchFocus(PlaidSearchView search, View view, boolean hasFocus) {
        search.searching = hasFocus;
    }
}
