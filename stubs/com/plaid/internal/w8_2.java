// Stand-in for a Plaid Link pane's list (com.plaid.internal, not served): remembers the tapped row.
package com.plaid.internal;

import android.view.View;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.Common;

public final class w8_2 {
    /** The list's selection. */
    public static final class d_2 {
        public Common.ListItem selected;
    }

    /** A row of the list. */
    public static final class c_2 {
        public static void a(d_2 list, Common.ListItem item, View view) {
            list.selected = item;
        }
    }

    /** A button of the pane: remembers the tapped view. */
    public static final class b_2 {
        public View tapped;

        public static void a(b_2 button, View view) {
            button.tapped = view;
        }
    }
}
