// Stand-in for Plaid Link's button bindings (com.plaid.internal, not served): a tap on a bound button
// remembers the binding tapped.
package com.plaid.internal;

import android.view.View;

import kotlin.Pair;

public final class ButtonBindings {
    public static final class Binder {
        public Pair tapped;

        public static void a(Binder binder, Pair bound, View view) {
            binder.tapped = bound;
        }

        public static void b(Binder binder, Pair bound, View view) {
            binder.tapped = bound;
        }
    }
}
