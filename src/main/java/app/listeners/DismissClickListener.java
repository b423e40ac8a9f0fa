/*
 * Records each click through ViewUtils.trackClick and then dismisses the dialog the listener was
 * built with.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    /**
     * Selects a branch in onClick, but every value, including ones outside 0 to 7, leads to the
     * same dialog.dismiss().
     */
    public final int index;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Tracking runs first, so the click is recorded before the dialog closes.
        ViewUtils.trackClick(v);
        switch (index) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
