/*
 * Click handler that records the tap with ViewUtils.trackClick and then closes the dialog it was
 * built with. Only index 1 calls cancel, which runs the dialog's cancel listener, if one is set,
 * before dismissing. Indexes 0 and 2 to 6, and every other value, call dismiss, which closes the
 * dialog without that listener.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

public final class DialogCancelOrDismissListener implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;

    public DialogCancelOrDismissListener(Dialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);
        switch (index) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.cancel();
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
            default:
                dialog.dismiss();
        }
    }
}
