package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.dialog.MultiClickListener;

/**
 * Once the email dialog shows, its positive button checks the typed address before the dialog
 * closes (MultiClickListener kind 2), so a bad address keeps the dialog open.
 */
public final class InputValidationShowListener implements DialogInterface.OnShowListener {
    public final EditText inputField;
    public final AlertDialog dialog;
    public final Activity activity;

    public InputValidationShowListener(EditText inputField, AlertDialog dialog, Activity activity) {
        this.inputField = inputField;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dlg) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new MultiClickListener(2, dialog, inputField, activity));
    }
}
