// Stand-in for Plaid Link's OrderedList pane controller (com.plaid.internal, not served): the pane is not shown
// (the Plaid stand-in answers not linked); it remembers what it was given, and drops errors as Link logs them.
package com.plaid.internal;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.OrderedList;

public final class OrderedListPaneController {
    public Object last;

    public static void render(OrderedListPaneController controller, OrderedList.OrderedListPane.Rendering rendering) {
        controller.last = rendering;
    }

    public static void a(Throwable error) {
    }
}
