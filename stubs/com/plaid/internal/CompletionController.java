// Stand-in for Plaid Link's completion controller (com.plaid.internal, not served): it counts the completion
// signals it gets; its handlers drop errors as Link logs them.
package com.plaid.internal;

import kotlin.Unit;

public final class CompletionController {
    public int completions;

    public static void onComplete(CompletionController controller, Unit signal) {
        controller.completions++;
    }

    public static final class Handlers {
        public static void a(Throwable error) {
        }

        public static void e() {
        }
    }
}
