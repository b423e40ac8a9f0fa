// Stand-in for a Plaid Link pane's check box (com.plaid.internal, not served): remembers whether it is ticked.
package com.plaid.internal;

import android.widget.CompoundButton;

public final class y6_2 {
    public boolean checked;

    /** The box was ticked or cleared. */
    public static void a(y6_2 pane, CompoundButton button, boolean isChecked) {
        pane.checked = isChecked;
    }
}
