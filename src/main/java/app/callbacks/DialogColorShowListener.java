/*
 * Sets the text colors of the dialog's positive, negative and neutral buttons once the dialog is
 * shown. It uses the AlertDialog passed at construction rather than the one given to onShow.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Colors the three buttons once the dialog shows; the colors are resolved ints.
 */
public final class DialogColorShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final int positiveColor;
    public final int negativeColor;
    public final int neutralColor;

    public DialogColorShowListener(AlertDialog dialog, int positiveColor, int negativeColor, int neutralColor) {
        this.dialog = dialog;
        this.positiveColor = positiveColor;
        this.negativeColor = negativeColor;
        this.neutralColor = neutralColor;
    }

    @Override
    public final void onShow(DialogInterface dlg) {
        // This runs in onShow because getButton returns null until the dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(neutralColor);
    }
}
