/*
 * Closes a dialog when a view is clicked: onClick first reports the click through
 * ViewUtils.trackClick and then dismisses the dialog given to the constructor.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

public final class DismissDialogListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;

    /**
     * The dialog is held for the listener's whole lifetime and must be non-null, since every click
     * calls dismiss on it.
     */
    public DismissDialogListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.trackClick(view);
        // Every branch, default included, dismisses the dialog after tracking the click, so the
        // type chosen at construction never changes the outcome; an unlisted value such as 42
        // behaves the same as 0.
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
            case 3:
                this.dialog.dismiss();
                return;
            case 4:
                this.dialog.dismiss();
                return;
            case 5:
                this.dialog.dismiss();
                return;
            case 6:
                this.dialog.dismiss();
                return;
            case 7:
                this.dialog.dismiss();
                return;
            case 8:
                this.dialog.dismiss();
                return;
            case 9:
                this.dialog.dismiss();
                return;
            case 10:
                this.dialog.dismiss();
                return;
            case 11:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }

}
