// Stand-in for Plaid Link's ButtonWithTable pane controller (com.plaid.internal, not served): the pane is not shown
// (the Plaid stand-in answers not linked); it remembers what it was given, and drops errors as Link logs them.
package com.plaid.internal;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.ButtonWithTable;

import android.view.View;

public final class ButtonWithTablePaneController {
    public View tapped;
    public Object last;

    public static void render(ButtonWithTablePaneController controller, ButtonWithTable.ButtonWithTablePane.Rendering rendering) {
        controller.last = rendering;
    }

    public static void a(ButtonWithTablePaneController controller, View view) {
        controller.tapped = view;
    }

    public static void b(ButtonWithTablePaneController controller, View view) {
        controller.tapped = view;
    }

    public static void a(Throwable error) {
    }
}
