// Stand-in for Plaid Link's GridSelection pane controller (com.plaid.internal, not served): the pane is not shown
// (the Plaid stand-in answers not linked); it remembers what it was given, and drops errors as Link logs them.
package com.plaid.internal;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.GridSelection;

public final class GridSelectionPaneController {
    public Object last;

    public static void render(GridSelectionPaneController controller, GridSelection.GridSelectionPane.Rendering rendering) {
        controller.last = rendering;
    }

    public static void a(Throwable error) {
    }
}
