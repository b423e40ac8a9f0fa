// Stand-in for Plaid Link's renderer of a pane and its state (com.plaid.internal, not served): it remembers
// the last pair it was given, and drops errors as Link logs them.
package com.plaid.internal;

import kotlin.Pair;

public final class PairRenderer {
    public Pair last;

    public static void render(PairRenderer renderer, Pair pair) {
        renderer.last = pair;
    }

    public static void a(Throwable error) {
    }
}
