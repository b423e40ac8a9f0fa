package app.list;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

/**
 * Click listener that cancels its dialog (so the dialog's cancel listener, if any, runs too).
 * caseIndex only tells instances apart.
 */
public final class DialogCancelListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int caseIndex;

    public DialogCancelListener(Dialog dialog, int caseIndex) {
        this.dialog = dialog;
        this.caseIndex = caseIndex;
    }

    @Override
    public final void onClick(View v) {
        ViewUtils.trackClick(v);
        dialog.cancel();
    }
}
