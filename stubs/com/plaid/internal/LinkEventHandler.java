// Stand-in for Plaid Link's event handler (com.plaid.internal, not served): it remembers the last event
// name, and drops errors as Link logs them.
package com.plaid.internal;

public final class LinkEventHandler {
    public String last;

    public static void onEvent(LinkEventHandler handler, String event) {
        handler.last = event;
    }

    public static void a(Throwable error) {
    }
}
