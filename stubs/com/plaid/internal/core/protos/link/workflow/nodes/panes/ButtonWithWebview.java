// Stand-in for Plaid Link's ButtonWithWebview pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class ButtonWithWebview {
    public static final class ButtonWithWebviewPane {
        public static final class Rendering {
        }
    }
}
