// Stand-in for Plaid Link's SearchAndSelect pane controller (com.plaid.internal, not served): the pane is not shown
// (the Plaid stand-in answers not linked); it remembers what it was given, and drops errors as Link logs them.
package com.plaid.internal;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.SearchAndSelect;

public final class SearchAndSelectController {
    public Object last;

    public static void render(SearchAndSelectController controller, SearchAndSelect.SearchAndSelectPane.Rendering rendering) {
        controller.last = rendering;
    }

    public static void a(Throwable error) {
    }

    public static void b(Throwable error) {
    }

    /** The search results shown: remembered. */
    public static void showResults(SearchAndSelectController controller, java.util.List results) {
        controller.last = results;
    }
}
