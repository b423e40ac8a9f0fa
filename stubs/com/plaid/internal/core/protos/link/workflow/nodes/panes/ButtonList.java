// Stand-in for Plaid Link's ButtonList pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class ButtonList {
    public static final class ButtonListPane {
        public static final class Rendering {
        }
    }
}
