// Stand-in for Plaid Link's Consent pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class Consent {
    public static final class ConsentPane {
        public static final class Rendering {
        }
    }
}
