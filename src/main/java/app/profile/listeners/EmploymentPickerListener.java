/*
 * Handles the confirm click of a number-picker dialog on the CurrentEmployment screen. It turns
 * the picker's current value into text through the screen's helper, writes that text into an input
 * and closes the dialog. The picker and dialog passed in must belong together, since one is read
 * and the other dismissed.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import views.ViewUtils;

public final class EmploymentPickerListener implements View.OnClickListener {

    public final int variant;

    public final CurrentEmployment employment;

    /**
     * getValue on this picker supplies the index that optionAt resolves against the chosen list.
     */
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
        // Variant 0 formats the picked value against employmentOptions. Every other variant uses
        // states and writes into businessStateInput.
        switch (i) {
            case 0: {
                // The result depends on helper.optionAt, which receives the raw picker value
                // together with employmentOptions.
                String result = employment.helper.optionAt(picker.getValue(), employment.employmentOptions);
                ViewUtils.setText(employment.employmentStatusInput, result);
                // Dismissing after setText means the input already holds the new text when the
                // dialog closes.
                dialog.dismiss();
            }
            break;

            default: {
                String result = employment.helper.optionAt(picker.getValue(), employment.states);
                ViewUtils.setText(employment.businessStateInput, result);
                dialog.dismiss();
            }
        }
    }
}
