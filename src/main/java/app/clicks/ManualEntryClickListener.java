/*
 * Handles the confirm click of a number-picker dialog on the manual entry screen, with kind
 * choosing which picker it serves. Kind 0 writes the picked option into the entry's pickerField
 * and stores the picked value as accountTypeSelection. Any other kind writes the picked month.
 * Both paths record the click with ViewUtils.trackClick first and close the dialog last.
 */
package app.clicks;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;

import views.ViewUtils;

final public class ManualEntryClickListener
        implements View.OnClickListener {

    final public int kind;
    final public PaymentManualEntry entry;

    final public NumberPicker picker;
    final public Dialog dialog;

    public ManualEntryClickListener(PaymentManualEntry entry,
                           NumberPicker picker,
                           Dialog dialog, int kind) {

        this.kind = kind;
        this.entry = entry;

        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        switch (kind) {
            case 0:
                ViewUtils.trackClick(view);

                //Look up the option for the picked value
                String option = entry.logger.optionAt(picker.getValue(),
                        entry.pickerOptions);

                //Show the selected option
                ViewUtils.setText(entry.pickerField, option);
                // The raw picker value is stored, not the option text, so it matches the index
                // that was passed to optionAt.
                entry.accountTypeSelection = picker.getValue();

                //Close the picker dialog
                dialog.dismiss();
                break;

            default:
                ViewUtils.trackClick(view);

                //Get the selected month index
                int monthPickerValue =
                        picker.getValue();

                // A value of 0 leaves month and monthField as they were, but the dialog still
                // closes. A value such as 3 sets month to 3 and shows months.get(3), so months is
                // indexed by the picker value directly.
                if (monthPickerValue != 0) {

                    //Update the month variable
                    entry.month =
                            monthPickerValue;

                    //Fill out the month text field
                    ViewUtils.setText(entry.monthField,
                            entry.months.get(monthPickerValue));
                }
                dialog.dismiss();
        }
    }
}
