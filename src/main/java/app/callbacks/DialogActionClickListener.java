/*
 * Each click first goes through ViewUtils.onDialogClick, then runs one effect. Actions 0 to 2
 * cancel the dialog, and 3 dismisses it and then notifies AppLogger. Actions 4 to 7 act on the
 * controller held by the shared SDK instance. Actions 8 to 10 do nothing more, and 11, 12, 13 and
 * any unknown value dismiss the dialog.
 */
package app.callbacks;

import app.quarara.CallController;
import app.quarara.QuararaSdk;

import android.content.DialogInterface;

import app.listeners.AppLogger;
import views.ViewUtils;

/**
 * Shared dialog click handler. The action value selects cancel, dismiss, or a command to the
 * current quarara call controller.
 */
public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogActionClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int idx = action;
        ViewUtils.onDialogClick(dialog, which);
        switch (idx) {
            case 0:
                dialog.cancel();
                break;
            case 1:
                dialog.cancel();
                break;
            case 2:
                dialog.cancel();
                break;
            case 3:
                dialog.dismiss();
                // Action 3 dismisses instead of cancelling, so any cancel listener on the dialog
                // is not called; AppLogger is told only after the dismiss.
                new AppLogger().afterDialogClosed();
                break;
            case 4: {
                // The controller is looked up fresh on each click, and a null result turns actions
                // 4 to 7 into no-ops instead of throwing.
                CallController ctrl = QuararaSdk.shared.getController();
                // Action 4 sets controller mode 3 and action 5 sets mode 4: the controller number
                // is one lower than the action number.
                if (ctrl != null) ctrl.setMode(3);
                break;
            }
            case 5: {
                CallController ctrl = QuararaSdk.shared.getController();
                if (ctrl != null) ctrl.setMode(4);
                break;
            }
            case 6: {
                CallController ctrl = QuararaSdk.shared.getController();
                // Actions 6 and 7 call accept or decline on the controller and do not touch the
                // dialog in this method.
                if (ctrl != null) ctrl.accept();
                break;
            }
            case 7: {
                CallController ctrl = QuararaSdk.shared.getController();
                if (ctrl != null) ctrl.decline();
                break;
            }
            case 8:
            case 9:
            case 10:
                break;
            case 11:
                dialog.dismiss();
                break;
            case 12:
                dialog.dismiss();
                break;
            case 13:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
