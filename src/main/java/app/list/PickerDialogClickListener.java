/*
 * Click handler for a NumberPicker dialog on the StudentGuarantorDocuments screen. It records the
 * click, turns the picker's current value into an option label with AppLogger.optionAt, writes
 * that label into an input field and dismisses the dialog. Mode 0 uses guarantorOptions and
 * guarantorStatusInput; any other mode uses studentOptions and schoolStatusInput.
 */
package app.list;

import app.listeners.AppLogger;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.TelleTor.TelleTor2.Apply.DocumentScan.StudentGuarantorDocuments;

import views.ViewUtils;

public final class PickerDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final StudentGuarantorDocuments documents;
    public final NumberPicker picker;
    public final Dialog dialog;

    public PickerDialogClickListener(StudentGuarantorDocuments documents, NumberPicker picker,
                                     Dialog dialog, int mode) {
        this.mode = mode;
        this.documents = documents;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (mode != 0) {
            ViewUtils.trackClick(v);

            AppLogger utils = documents.utils;
            // The picker value is passed unchanged to optionAt together with the options list, and
            // optionAt decides how it maps to an entry.
            int value = picker.getValue();
            utils.getClass();
            String string = AppLogger.optionAt(value, documents.studentOptions);

            ViewUtils.setText(documents.schoolStatusInput, string);
            // Dismissing after setText means the field already shows the chosen label when the
            // dialog closes.
            dialog.dismiss();
            return;
        }

        ViewUtils.trackClick(v);

        AppLogger utilsG = documents.utils;
        int valueG = picker.getValue();
        utilsG.getClass();
        String stringG = AppLogger.optionAt(valueG, documents.guarantorOptions);
        ViewUtils.setText(documents.guarantorStatusInput, stringG);
        dialog.dismiss();
    }
}
