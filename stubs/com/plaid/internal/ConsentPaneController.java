// Stand-in for Plaid Link's Consent pane controller (com.plaid.internal, not served): the pane is not shown
// (the Plaid stand-in answers not linked); it remembers what it was given, and drops errors as Link logs them.
package com.plaid.internal;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.Consent;

import android.view.View;

public final class ConsentPaneController {
    public View tapped;
    public Object last;

    public static void render(ConsentPaneController controller, Consent.ConsentPane.Rendering rendering) {
        controller.last = rendering;
    }

    public static void a(ConsentPaneController controller, View view) {
        controller.tapped = view;
    }

    public static void b(ConsentPaneController controller, View view) {
        controller.tapped = view;
    }

    public static void a(Throwable error) {
    }
}
