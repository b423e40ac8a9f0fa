// Stand-in for Plaid Link's ButtonWithAccordion pane controller (com.plaid.internal, not served): the pane is not shown
// (the Plaid stand-in answers not linked); it remembers what it was given, and drops errors as Link logs them.
package com.plaid.internal;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.ButtonWithAccordion;

import android.view.View;

public final class ButtonWithAccordionPaneController {
    public View tapped;
    public Object last;

    public static void render(ButtonWithAccordionPaneController controller, ButtonWithAccordion.ButtonWithAccordionPane.Rendering rendering) {
        controller.last = rendering;
    }

    public static void a(ButtonWithAccordionPaneController controller, View view) {
        controller.tapped = view;
    }

    public static void b(ButtonWithAccordionPaneController controller, View view) {
        controller.tapped = view;
    }

    public static void a(Throwable error) {
    }
}
