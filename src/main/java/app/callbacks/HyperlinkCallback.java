package app.callbacks;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.Common;

/**
 * Hears which link of a Plaid Link pane was tapped.
 */
public interface HyperlinkCallback {
    void onHyperlinkClicked(Common.HyperlinkContent content);
}
