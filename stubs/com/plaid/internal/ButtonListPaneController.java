// Stand-in for Plaid Link's ButtonList pane controller (com.plaid.internal, not served): the pane is not shown
// (the Plaid stand-in answers not linked); it remembers what it was given, and drops errors as Link logs them.
package com.plaid.internal;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.ButtonList;

public final class ButtonListPaneController {
    public Object last;

    public static void render(ButtonListPaneController controller, ButtonList.ButtonListPane.Rendering rendering) {
        controller.last = rendering;
    }

    public static void a(Throwable error) {
    }
}
