/*
 * Runs an optional Callable when a dialog is dismissed. A null callable is skipped, and any
 * exception it throws goes to AppLogger.logException instead of escaping onDismiss.
 */
package app.callbacks;

import android.content.DialogInterface;

import java.util.concurrent.Callable;

import app.listeners.AppLogger;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final Callable callback;

    public DismissCallbackListener(Callable callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            try {
                // The callable's return value is discarded.
                callback.call();
            } catch (Exception e) {
                new AppLogger().logException(e);
            }
        }
    }
}
