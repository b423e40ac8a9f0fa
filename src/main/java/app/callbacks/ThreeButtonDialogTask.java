/*
 * Holds everything for a non-cancelable alert with positive, negative and neutral buttons, which
 * DialogHelper.showThreeButtonDialog posts to the UI thread. When run, each button gets a
 * CallableClickListener with its callable and mode 0, 1 or 2. DialogColorShowListener tints all
 * three buttons from the stored colours once the dialog shows. DismissCallbackListener runs
 * dismissCallback, if any, whenever the dialog closes.
 */
package app.callbacks;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.Callable;


public final class ThreeButtonDialogTask implements Runnable {
    public final Activity activity;
    public final String title;
    public final String message;
    public final String positiveText;
    public final Callable positiveAction;
    public final String negativeText;
    public final Callable negativeAction;
    public final String neutralText;
    public final Callable neutralAction;
    public final int positiveColor;
    public final int negativeColor;
    public final int neutralColor;
    public final Callable dismissCallback;

    /**
     * The colours and dismiss callable come first in the parameter list, and DialogHelper passes
     * its arguments in exactly this order, so the two must change together.
     */
    public ThreeButtonDialogTask(int pos, int neg, int neu, Callable dismiss,
                                 Activity act, String t, String msg,
                                 String posText, String negText, String neuText,
                                 Callable posAction, Callable negAction, Callable neuAction) {
        this.activity = act;
        this.title = t;
        this.message = msg;
        this.positiveText = posText;
        this.positiveAction = posAction;
        this.negativeText = negText;
        this.negativeAction = negAction;
        this.neutralText = neuText;
        this.neutralAction = neuAction;
        this.positiveColor = pos;
        this.negativeColor = neg;
        this.neutralColor = neu;
        this.dismissCallback = dismiss;
    }

    @Override
    public final void run() {
        Activity a = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(a)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new CallableClickListener(positiveAction, a, 0))
                .setNegativeButton(negativeText, new CallableClickListener(negativeAction, a, 1))
                .setNeutralButton(neutralText, new CallableClickListener(neutralAction, a, 2));
        AlertDialog dialog = builder.create();
        // Back presses and outside taps cannot close the dialog, so every close goes through a
        // button and then reaches the dismiss listener.
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogColorShowListener(dialog, positiveColor, negativeColor, neutralColor));
        dialog.setOnDismissListener(new DismissCallbackListener(dismissCallback));
        dialog.show();
    }
}
