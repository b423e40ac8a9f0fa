/*
 * Runs one of the owning TwoButtonDialogTask's actions on a click. Index 0 runs negativeAction,
 * which may be null and is then skipped. Any other index runs positiveAction, which has no null
 * check.
 */
package app.callbacks;

import android.content.DialogInterface;


import views.ViewUtils;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int buttonIndex;
    public final TwoButtonDialogTask owner;

    public DialogButtonListener(TwoButtonDialogTask owner, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int idx = buttonIndex;
        ViewUtils.onDialogClick(dialog, which);
        switch (idx) {
            case 0:
                Runnable neg = owner.negativeAction;
                if (neg != null) neg.run();
                break;
            default:
                owner.positiveAction.run();
                break;
        }
    }
}
