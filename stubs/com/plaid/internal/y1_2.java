// Stand-in for a Plaid Link pane's image grid (com.plaid.internal, not served): remembers the tapped tile.
package com.plaid.internal;

import android.view.View;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.Common;

public final class y1_2 {
    public Common.GridSelectionImageItem selected;

    /** A tile of the grid. */
    public static final class a_2 {
        public static void a(y1_2 grid, Common.GridSelectionImageItem item, View view) {
            grid.selected = item;
        }
    }
}
