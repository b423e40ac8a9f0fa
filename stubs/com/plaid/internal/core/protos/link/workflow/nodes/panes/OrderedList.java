// Stand-in for Plaid Link's OrderedList pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class OrderedList {
    public static final class OrderedListPane {
        public static final class Rendering {
        }
    }
}
