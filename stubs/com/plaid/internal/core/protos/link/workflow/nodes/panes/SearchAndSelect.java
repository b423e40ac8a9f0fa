// Stand-in for Plaid Link's SearchAndSelect pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class SearchAndSelect {
    public static final class SearchAndSelectPane {
        public static final class Rendering {
        }
    }
}
