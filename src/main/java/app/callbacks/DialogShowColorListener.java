/*
 * Tints the positive and negative buttons of an AlertDialog once it shows, using the task that
 * built the dialog, which is passed in as onShowAction. The action value picks the cast: 0 expects
 * a TwoButtonDialogTask, 1 a BackgroundTask, and any other value a ColoredDialogTask. A mismatched
 * pair throws ClassCastException when the dialog shows.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;
import app.applications.BackgroundTask;

public final class DialogShowColorListener implements DialogInterface.OnShowListener {
    public final int action;
    public final AlertDialog dialog;
    public final Runnable onShowAction;

    public DialogShowColorListener(Runnable onShow, AlertDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
        this.onShowAction = onShow;
    }

    @Override
    public final void onShow(DialogInterface dlg) {
        int idx = action;
        switch (idx) {
            case 0: {
                // Buttons are read here because they do not exist until the dialog is shown; -1
                // and -2 are BUTTON_POSITIVE and BUTTON_NEGATIVE.
                Button pos = dialog.getButton(-1);
                Button neg = dialog.getButton(-2);
                TwoButtonDialogTask task = (TwoButtonDialogTask) onShowAction;
                pos.setTextColor(ContextCompat.getColor(task.activity, 2131099789));
                neg.setTextColor(ContextCompat.getColor(task.activity, 2131099789));
                break;
            }
            case 1: {
                Button pos = dialog.getButton(-1);
                Button neg = dialog.getButton(-2);
                BackgroundTask task = (BackgroundTask) onShowAction;
                // The task's secondArg is cast to Activity on each use to reach its resources.
                pos.setTextColor(((Activity) task.secondArg).getResources().getColor(2131099789));
                neg.setTextColor(((Activity) task.secondArg).getResources().getColor(2131099789));
                break;
            }
            default: {
                Button pos = dialog.getButton(-1);
                Button neg = dialog.getButton(-2);
                ColoredDialogTask task = (ColoredDialogTask) onShowAction;
                // The colours come from the ColoredDialogTask itself, so each caller of that task
                // can choose its own.
                pos.setTextColor(task.positiveColor);
                neg.setTextColor(task.negativeColor);
                break;
            }
        }
    }
}
