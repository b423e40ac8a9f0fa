// Stand-in for Plaid Link's pane navigation (com.plaid.internal, not served): a back or close tap hands the
// tapped view to the pane's callback.
package com.plaid.internal;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class NavigationController {
    public static void a(Function1 callback, View view) {
        callback.invoke(view);
    }

    public static void b(Function1 callback, View view) {
        callback.invoke(view);
    }
}
