// Stand-in for Plaid Link's navigation bar (com.plaid.internal, not served): a back or close tap hands the
// tapped view to the bar's callback.
package com.plaid.internal.core.plaidstyleutils;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class PlaidNavigationBar {
    public static void a(Function1 callback, View view) {
        callback.invoke(view);
    }

    public static void b(Function1 callback, View view) {
        callback.invoke(view);
    }
}
