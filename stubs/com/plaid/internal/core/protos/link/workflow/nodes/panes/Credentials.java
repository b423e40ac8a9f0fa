// Stand-in for Plaid Link's Credentials pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class Credentials {
    public static final class CredentialsPane {
        public static final class Rendering {
        }
    }
}
