/*
 * Builds and shows a non-cancelable alert whose body is the supplied view, on whatever thread
 * calls run. The positive button goes to a DialogClickHandler tied to this task with action 1. The
 * negative button goes to a DialogActionClickListener with action 2, which cancels the dialog.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.dialog.DialogClickHandler;
import app.settings.listeners.SettingsCallTask;

public final class CheckBoxDialogTask implements Runnable {
    public final Activity activity;
    public final String title;
    public final String message;
    public final View view;
    public final String positiveText;
    public final SettingsCallTask positiveAction;
    public final String negativeText;
    public final CheckBox checkBox;

    public CheckBoxDialogTask(Activity act, String t, String msg, View v, String posText, SettingsCallTask posAction, String negText, CheckBox cb) {
        this.activity = act;
        this.title = t;
        this.message = msg;
        this.view = v;
        this.positiveText = posText;
        this.positiveAction = posAction;
        this.negativeText = negText;
        this.checkBox = cb;
    }

    @Override
    public final void run() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .setCancelable(false);
        dialog.setPositiveButton(positiveText, new DialogClickHandler(this, 1));
        dialog.setNegativeButton(negativeText, new DialogActionClickListener(2));

        // getButton only returns a button once the dialog has been shown, so the positive button
        // (-1, BUTTON_POSITIVE) is fetched after show().
        AlertDialog handler = dialog.show();
        Button positive = handler.getButton(-1);
        positive.setEnabled(false);
        // The check box's click listener is handed this task and the disabled positive button;
        // nothing else in run enables that button again.
        checkBox.setOnClickListener(new MultiClickListener(0, this, positive));
    }
}
