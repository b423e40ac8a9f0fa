/*
 * When the dialog shows, attaches a MultiTextWatcher in mode 0 to the input field, disables the
 * positive button and sets both button colours. The watcher receives this listener, which carries
 * the dialog, the activity and maxLength.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import views.ViewUtils;

public final class ValidatedInputShowListener implements DialogInterface.OnShowListener {
    public final EditText editText;
    public final AlertDialog dialog;
    public final Activity activity;
    public final int maxLength;
    public final int negativeColor;

    public ValidatedInputShowListener(EditText editText, AlertDialog dialog, Activity activity, int maxLength, int neg) {
        this.editText = editText;
        this.dialog = dialog;
        this.activity = activity;
        this.maxLength = maxLength;
        this.negativeColor = neg;
    }

    @Override
    public final void onShow(DialogInterface dlg) {
        ViewUtils.addTextWatcher(editText, new MultiTextWatcher(this, 0));
        AlertDialog d = dialog;
        Button pos = d.getButton(-1);
        Button neg = d.getButton(-2);
        // The positive button is disabled on every show, so anything that enables it must run
        // after this. Its colour comes from a fixed resource, while the negative button uses the
        // colour passed in.
        pos.setEnabled(false);
        pos.setTextColor(activity.getResources().getColor(2131099858));
        neg.setTextColor(negativeColor);
    }
}
