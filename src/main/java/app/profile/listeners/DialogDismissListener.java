/*
 * Click handler that closes the dialog given at construction. Every index, 0 to 7 and any other
 * value including negatives, ends in dismiss, so the index has no effect on behaviour. Dismiss
 * closes the dialog without firing any cancel listener set on it, unlike
 * DialogCancelOrDismissListener at index 1.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

public final class DialogDismissListener implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The click goes to ViewUtils.trackClick first, and only then is the dialog dismissed.
        ViewUtils.trackClick(view);
        // The dialog field is final, so every click on the view acts on the same dialog instance.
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
        }
    }
}
