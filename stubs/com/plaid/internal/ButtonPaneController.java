// Stand-in for Plaid Link's Button pane controller (com.plaid.internal, not served): the pane is not shown
// (the Plaid stand-in answers not linked); it remembers what it was given, and drops errors as Link logs them.
package com.plaid.internal;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.Button;

import android.view.View;

public final class ButtonPaneController {
    public View tapped;
    public Object last;

    public static void render(ButtonPaneController controller, Button.ButtonPane.Rendering rendering) {
        controller.last = rendering;
    }

    public static void a(ButtonPaneController controller, View view) {
        controller.tapped = view;
    }

    public static void b(ButtonPaneController controller, View view) {
        controller.tapped = view;
    }

    public static void c(ButtonPaneController controller, View view) {
        controller.tapped = view;
    }

    public static void a(Throwable error) {
    }
}
