// Stand-in for Plaid Link's ButtonWithTable pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class ButtonWithTable {
    public static final class ButtonWithTablePane {
        public static final class Rendering {
        }
    }
}
