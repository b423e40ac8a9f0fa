// Stand-in for Plaid Link's UserInput pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class UserInput {
    public static final class UserInputPane {
        public static final class Rendering {
        }
    }
}
