// Stand-in for Plaid Link's Challenge pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class Challenge {
    public static final class ChallengePane {
        public static final class Rendering {
        }
    }
}
