/*
 * Holds the texts, callables and two button colours for a non-cancelable two-button alert, which
 * DialogHelper posts to the UI thread. When run, each button gets a CallableClickListener with its
 * callable, in modes 5 and 6. A DialogShowColorListener in mode 2 reads positiveColor and
 * negativeColor back from this task to tint the buttons.
 */
package app.callbacks;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.Callable;

public final class ColoredDialogTask implements Runnable {
    public final Activity activity;
    public final String title;
    public final String message;
    public final String positiveText;
    public final Callable positiveAction;
    public final String negativeText;
    public final Callable negativeAction;
    public final int positiveColor;
    public final int negativeColor;

    public ColoredDialogTask(Activity act, String t, String msg, String posText, Callable posAction, String negText, Callable negAction, int posColor, int negColor) {
        this.activity = act;
        this.title = t;
        this.message = msg;
        this.positiveText = posText;
        this.positiveAction = posAction;
        this.negativeText = negText;
        this.negativeAction = negAction;
        this.positiveColor = posColor;
        this.negativeColor = negColor;
    }

    @Override
    public final void run() {
        Activity a = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(a)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new CallableClickListener(positiveAction, a, 5))
                .setNegativeButton(negativeText, new CallableClickListener(negativeAction, a, 6));
        AlertDialog dialog = builder.create();
        // With cancel disabled, back presses and outside taps do nothing, so the dialog closes
        // only through one of its buttons.
        dialog.setCancelable(false);
        // Tinting waits for the show listener because the buttons exist only once the dialog is
        // shown. Mode 2 reaches that listener's default branch, which casts this task to
        // ColoredDialogTask.
        dialog.setOnShowListener(new DialogShowColorListener(this, dialog, 2));
        dialog.show();
    }
}
