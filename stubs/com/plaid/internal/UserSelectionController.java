// Stand-in for Plaid Link's UserSelection pane controller (com.plaid.internal, not served): the pane is not shown
// (the Plaid stand-in answers not linked); it remembers what it was given, and drops errors as Link logs them.
package com.plaid.internal;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.UserSelection;

import android.view.View;

public final class UserSelectionController {
    public View tapped;
    public Object last;

    public static void render(UserSelectionController controller, UserSelection.UserSelectionPane.Rendering rendering) {
        controller.last = rendering;
    }

    public static void a(UserSelectionController controller, View view) {
        controller.tapped = view;
    }

    public static void b(UserSelectionController controller, View view) {
        controller.tapped = view;
    }

    public static void a(Throwable error) {
    }

    public static void b(Throwable error) {
    }

    /** A choice made in the pane: remembered. */
    public static void onSelection(UserSelectionController controller, UserSelectionEvent event) {
        controller.last = event;
    }
}
