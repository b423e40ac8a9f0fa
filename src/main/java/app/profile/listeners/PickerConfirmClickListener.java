/*
 * Confirms a choice made in a NumberPicker dialog and copies it into one of the guarantor's views,
 * then closes the dialog. The mode picks both the option array and the destination. Modes 0 to 2
 * index stateOptions directly and write to state, businessState or driversLicenseState. Mode 3
 * writes to status from hasGuarantorOptions, and every other mode writes to rentOrOwn from
 * rentOrOwnOptions, both through util.optionAt.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import views.ViewUtils;

import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;

public final class PickerConfirmClickListener implements View.OnClickListener {
    /**
     * 0 targets state, 1 businessState, 2 driversLicenseState, 3 status; any other value targets
     * rentOrOwn.
     */
    public final int mode;
    public final Guarantor guarantor;
    /**
     * The picker whose current value is read when the button is clicked.
     */
    public final NumberPicker picker;
    /**
     * Dismissed after the chosen text has been written.
     */
    public final Dialog dialog;

    public PickerConfirmClickListener(Guarantor guarantor, NumberPicker picker, Dialog dialog, int mode) {
        this.mode = mode;
        this.guarantor = guarantor;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final int caseNumber = mode;
        ViewUtils.trackClick(view);
        String selected;
        switch (caseNumber) {
            case 0:
                final Guarantor context = guarantor;
                // The picker's value is used directly as an array index. A value of 2 selects
                // stateOptions[2], and any value outside 0 to length minus 1 throws
                // ArrayIndexOutOfBoundsException.
                selected = String.valueOf(context.stateOptions[picker.getValue()]);
                ViewUtils.setText(context.state, selected);
                // The dialog is dismissed only after the text is set, so the picker is read while
                // the dialog is still shown.
                dialog.dismiss();
                break;
            case 1:
                final Guarantor context0 = guarantor;
                selected = String.valueOf(context0.stateOptions[picker.getValue()]);
                ViewUtils.setText(context0.businessState, selected);
                dialog.dismiss();
                break;
            case 2:
                final Guarantor context1 = guarantor;
                selected = String.valueOf(context1.stateOptions[picker.getValue()]);
                ViewUtils.setText(context1.driversLicenseState, selected);
                dialog.dismiss();
                break;
            case 3:
                final Guarantor context2 = guarantor;
                int selectedValue = picker.getValue();
                // The index-to-label lookup is delegated to util.optionAt, which receives the
                // picked index and the yes/no option array.
                selected = guarantor.util.optionAt(selectedValue, guarantor.hasGuarantorOptions);
                ViewUtils.setText(context2.status, selected);
                dialog.dismiss();
                break;
            // Mode 4 and any unexpected mode end up here and overwrite rentOrOwn.
            default:
                final Guarantor context3 = guarantor;
                int selectedValue0 = picker.getValue();
                selected = guarantor.util.optionAt(selectedValue0, guarantor.rentOrOwnOptions);
                ViewUtils.setText(context3.rentOrOwn, selected);
                dialog.dismiss();
                break;
        }
    }
}
