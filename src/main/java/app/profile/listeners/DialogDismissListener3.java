package app.profile.listeners;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

/**
 * Click listener that dismisses its dialog after ViewUtils.trackClick. The index only tells the
 * call sites apart.
 */
public final class DialogDismissListener3 implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;

    public DialogDismissListener3(Dialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);
        dialog.dismiss();
    }
}
