// Stand-in for Plaid Link's UserInput pane controller (com.plaid.internal, not served): the pane is not shown
// (the Plaid stand-in answers not linked); it remembers what it was given, and drops errors as Link logs them.
package com.plaid.internal;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.UserInput;

import android.view.View;

public final class UserInputController {
    public View tapped;
    public Object last;

    public static void render(UserInputController controller, UserInput.UserInputPane.Rendering rendering) {
        controller.last = rendering;
    }

    public static void a(UserInputController controller, View view) {
        controller.tapped = view;
    }

    public static void b(UserInputController controller, View view) {
        controller.tapped = view;
    }

    public static void a(Throwable error) {
    }

    public static void b(Throwable error) {
    }

    /** A change typed into the pane's fields: remembered. */
    public static void onChange(UserInputController controller, UserInputEvents.Change change) {
        controller.last = change;
    }
}
