// Stand-in for Plaid Link's ButtonWithAccordion pane message (com.plaid.internal, not served).
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class ButtonWithAccordion {
    public static final class ButtonWithAccordionPane {
        public static final class Rendering {
        }
    }
}
