/*
 * KeyEventHandler whose dispatchKey serves as a predicate over views or activities, chosen by
 * kind. Each kind casts its argument, so the caller must pass the type that kind expects or a
 * ClassCastException is thrown.
 */
package app.replay3;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import logging2.Logger;
import util.KeyEventHandler;

public final class ViewFilter implements KeyEventHandler {
    public final int kind;

    public ViewFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean dispatchKey(KeyEvent.Callback callback) {
        switch (this.kind) {
            case 0: {
                View view = (View) callback;
                Logger logger = ViewScanner.logger;
                // Kind 0 always answers false.
                return false;
            }
            case 1:
                // Kind 1 matches the activity's exact class, so a subclass of a registered class
                // does not match.
                return ViewRegistry.registeredViews.contains(((Activity) callback).getClass());
            case 2: {
                View view = (View) callback;
                // Kind 2 is true when the view's exact class is pending, or when the view has the
                // system navigation bar background id.
                if (ViewRegistry.pendingRegistrations.contains(view.getClass()) || view.getId() == android.R.id.navigationBarBackground) {
                    return true;
                }
                return false;
            }
            default: {
                View view = (View) callback;
                // Any other kind checks whether this view has an entry in viewStates.
                return ViewRegistry.viewStates.containsKey(view);
            }
        }
    }
}
