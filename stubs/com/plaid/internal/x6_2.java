// Stand-in for a Plaid Link pane's button (com.plaid.internal, not served): remembers the tapped view.
package com.plaid.internal;

import android.view.View;

public final class x6_2 {
    public View tapped;

    /** The button was tapped. */
    public static void a(x6_2 pane, View view) {
        pane.tapped = view;
    }
}
