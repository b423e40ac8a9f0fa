// Stand-in for Plaid Link's pane content messages (com.plaid.internal, not served): the parts of a pane that
// can be tapped.
package com.plaid.internal.core.protos.link.workflow.nodes.panes;

public final class Common {
    /** A link inside a pane's text. */
    public static final class HyperlinkContent {
        public final String url;

        public HyperlinkContent(String url) {
            this.url = url;
        }
    }

    /** One row of a pane's list. */
    public static final class ListItem {
        public final String id;

        public ListItem(String id) {
            this.id = id;
        }
    }

    /** One image tile of a pane's grid. */
    public static final class GridSelectionImageItem {
        public final String id;

        public GridSelectionImageItem(String id) {
            this.id = id;
        }
    }
}
