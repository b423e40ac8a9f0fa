package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.concurrent.Callable;

import app.listeners.AppLogger;
import views.ViewUtils;

/**
 * A dialog button that runs its Callable. The button number tells which dialog and button it
 * belongs to: 0-2 three-button dialogs, 4 message dialogs, 5-6 colored dialogs. A null action
 * only closes the dialog.
 */
public final class CallableClickListener implements DialogInterface.OnClickListener {
    public final Callable action;
    public final Activity activity;
    public final int button;

    public CallableClickListener(Callable action, Activity activity, int button) {
        this.action = action;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ViewUtils.onDialogClick(dialog, which);
        dialog.dismiss();
        if (action != null) {
            // A failing action is logged, not rethrown, as the dismiss callback does.
            try {
                action.call();
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }
}
