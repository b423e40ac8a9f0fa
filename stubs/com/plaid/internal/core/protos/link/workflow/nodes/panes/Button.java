// Stand-in for Plaid Link's Button pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class Button {
    public static final class ButtonPane {
        public static final class Rendering {
        }
    }
}
