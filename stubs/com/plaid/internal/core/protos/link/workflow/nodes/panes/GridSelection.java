// Stand-in for Plaid Link's GridSelection pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class GridSelection {
    public static final class GridSelectionPane {
        public static final class Rendering {
        }
    }
}
