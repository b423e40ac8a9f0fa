// Stand-in for Plaid Link's ButtonWithCards pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class ButtonWithCards {
    public static final class ButtonWithCardsPane {
        public static final class Rendering {
        }
    }
}
