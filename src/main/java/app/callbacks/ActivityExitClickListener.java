/*
 * Handles a dialog button click using the integer given at construction, after
 * ViewUtils.onDialogClick has seen the click. Action 0 passes a new f1_2, built from this listener
 * and the dialog, to a_2.F. Action 1 cancels the dialog, notifies AppLogger and finishes the
 * activity. Every other value only finishes the activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import io.sentry.f1_2;

import app.listeners.AppLogger;
import views.ViewUtils;

public final class ActivityExitClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Activity activity;

    public ActivityExitClickListener(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int idx = action;
        ViewUtils.onDialogClick(dialog, which);
        switch (idx) {
            case 0:
                android.support.v4.media.session.a_2.F(new f1_2(this, false, dialog, 8));
                break;
            case 1:
                // The dialog is cancelled before the activity finishes, and AppLogger is notified
                // in between.
                dialog.cancel();
                new AppLogger().afterDialogClosed();
                activity.finish();
                break;
            case 2:
                activity.finish();
                break;
            case 3:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
