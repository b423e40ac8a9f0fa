/*
 * Builds and shows a two-button alert when run. Both buttons are wired to DialogButtonListener
 * instances that call back into this task: index 1 runs positiveAction and index 0 runs
 * negativeAction. A DialogShowColorListener in mode 0 tints both buttons from one colour resource.
 * Unlike the other dialog tasks here, this dialog stays cancelable.
 */
package app.callbacks;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public final class TwoButtonDialogTask implements Runnable {
    public final Activity activity;
    public final String title;
    public final String message;
    public final String positiveText;
    public final Runnable positiveAction;
    public final String negativeText;
    public final Runnable negativeAction;

    public TwoButtonDialogTask(Activity act, String t, String msg, String posText, Runnable posAction, String negText, Runnable negAction) {
        this.activity = act;
        this.title = t;
        this.message = msg;
        this.positiveText = posText;
        this.positiveAction = posAction;
        this.negativeText = negText;
        this.negativeAction = negAction;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogButtonListener(this, 1))
                .setNegativeButton(negativeText, new DialogButtonListener(this, 0));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowColorListener(this, dialog, 0));
        dialog.show();
    }
}
