/*
 * Wraps one AbstractComposeView in a final field set at construction.
 */
package app.quarara.lifecycle;

import androidx.compose.ui.platform.AbstractComposeView;

public final class ComposeViewHolder {
    public final AbstractComposeView view;

    public ComposeViewHolder(AbstractComposeView abstractComposeView) {
        this.view = abstractComposeView;
    }
}
