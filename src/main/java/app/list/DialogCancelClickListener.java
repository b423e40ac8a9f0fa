package app.list;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

/**
 * Click listener for a dialog's cancel button: it cancels the dialog after ViewUtils.trackClick,
 * so any cancel listener runs. The index only tells the call sites apart.
 */
public final class DialogCancelClickListener implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;

    public DialogCancelClickListener(Dialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);
        dialog.cancel();
    }
}
