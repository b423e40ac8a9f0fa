package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import views.ViewUtils;

/**
 * Click handler for a NumberPicker dialog on the current-employment screen.
 */
public final class EmploymentPickerListener implements View.OnClickListener {

    public final int variant;

    public final CurrentEmployment employment;

    public final NumberPicker picker;

    public final Dialog dialog;

    public EmploymentPickerListener(
            CurrentEmployment employment,
            NumberPicker picker,
            Dialog dialog, int variant) {
        this.variant = variant;
        this.employment = employment;
        this.picker = picker;
        this.dialog = dialog;
    }

    // Writes the picked value into the matching field and closes the dialog.
    @Override
    public final void onClick(View v) {
        int i = variant;

        ViewUtils.trackClick(v);
        // Variant 0 formats the picked value against defaultYears. Every other variant uses
        // defaultMonths and writes into durationField.
        switch (i) {
            case 0: {
                // picker.getValue() is read at click time, so the text reflects the position the
                // picker holds when the user taps.
                String result = employment.util.getDisplayValue(picker.getValue(), employment.defaultYears);
                ViewUtils.setText(employment.employedStatus, result);
                dialog.dismiss();
            }
            break;

            default: {
                String result = employment.util.getDisplayValue(picker.getValue(), employment.defaultMonths);
                ViewUtils.setText(employment.durationField, result);
                dialog.dismiss();
            }
        }
    }
}
