/*
 * Footer close button for a dialog. A tap ends the dialog with dismiss, so any cancel listener set
 * on it does not run. DialogCancelOrDismissListener at index 1 is the variant that does run that
 * listener.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

/**
 * Click handler that dismisses the dialog after ViewUtils.trackClick. Indexes 0 to 5 and every
 * other value, negative included, behave the same.
 */
public final class DialogFooterDismissListener implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;

    public DialogFooterDismissListener(Dialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Tracking comes before the switch, so the click is recorded even if dismiss throws.
        ViewUtils.trackClick(view);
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
            default:
                dialog.dismiss();
        }
    }
}
