// Stand-in for a touch handler inside Plaid Link (com.plaid.internal, not served): it lets the
// touched view handle the touch itself.
package com.plaid.internal;

import android.view.MotionEvent;
import android.view.View;

public final class a7_2 {
    public static boolean a(a7_2 handler, View view, MotionEvent event) {
        return false;
    }

    /** A click on the view: remembered as the last one tapped. */
    public View tapped;

    public static void a(a7_2 handler, View view) {
        handler.tapped = view;
    }
}
