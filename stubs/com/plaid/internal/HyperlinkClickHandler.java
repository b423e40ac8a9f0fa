// Stand-in for a Plaid Link pane's text-link handler (com.plaid.internal, not served): hands the tapped link on.
package com.plaid.internal;

import android.view.View;

import app.callbacks.HyperlinkCallback;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.Common;

public final class HyperlinkClickHandler {
    public static void onHyperlinkClick(Common.HyperlinkContent content, HyperlinkCallback callback, View view) {
        callback.onHyperlinkClicked(content);
    }
}
