/*
 * Holds a compose view and its current ActionMode. It builds a ValidationResult whose handler is a
 * LambdaDispatcher bound back to this object, with no copy, paste, cut or select-all handlers yet.
 */
package app.quarara.lifecycle;

import android.view.ActionMode;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.AndroidComposeView;

import selection.ValidationResult;

public final class SelectionActionHandler implements ReceiverComponent {
    public final AndroidComposeView view;
    /**
     * Null until an action mode is assigned.
     */
    public ActionMode actionMode;
    public final ValidationResult actionModeWrapper;
    public int state;

    public SelectionActionHandler(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
        ValidationResult r = new ValidationResult();
        r.handler = new LambdaDispatcher(this, 0);
        r.bounds = Rect.e;
        r.copyHandler = null;
        r.pasteHandler = null;
        r.cutHandler = null;
        r.selectAllHandler = null;
        this.actionModeWrapper = r;
        this.state = 2;
    }
}
