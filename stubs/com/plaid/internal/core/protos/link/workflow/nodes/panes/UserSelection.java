// Stand-in for Plaid Link's UserSelection pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class UserSelection {
    public static final class UserSelectionPane {
        public static final class Rendering {
        }
    }
}
