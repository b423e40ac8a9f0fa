/*
 * Opens one of two dialogs for a guarantor form control, chosen by the mode given at construction.
 * Mode 0 shows a picker asking whether the guarantor rents or owns, filled from rentOrOwnOptions.
 * Every other mode shows a help dialog with the driver's-license-number title and definition taken
 * from the guarantor's remoteConfig. Each dialog's buttons get their own listeners, which receive
 * the same Dialog object.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.list.DialogCancelListener;
import app.support.GraphicsUtilsKt;
import views.ViewUtils;

import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.R;
import com.stripe.android.a_2;

public final class DriversLicenseNumberClickListener implements View.OnClickListener {
    /**
     * 0 opens the rent-or-own picker. Anything else opens the help dialog.
     */
    public final int mode;
    public final Guarantor guarantor;

    public DriversLicenseNumberClickListener(Guarantor guarantor, int mode) {
        this.mode = mode;
        this.guarantor = guarantor;
    }

    @Override
    public final void onClick(View view) {
        final Guarantor context = guarantor;
        final int caseNumber = mode;
        ViewUtils.trackClick(view);
        switch (caseNumber) {
            case 0:
                final Dialog yesNoDialog = GraphicsUtilsKt.createDialog(context, context, R.layout.dialog_yesno, false);
                TextView yesNoLabel = (TextView) yesNoDialog.findViewById(R.id.yesno_label);
                Button yesNoButton = (Button) yesNoDialog.findViewById(R.id.yes_button);
                Button noButton = (Button) yesNoDialog.findViewById(R.id.no_button);
                ViewUtils.setText(yesNoLabel, "Does Your Guarantor Currently Rent or Own?");
                final NumberPicker yesNoPicker = (NumberPicker) yesNoDialog.findViewById(R.id.picker_dialog_number_picker);
                // Keeps the picker's editable child from grabbing focus, so the soft keyboard does
                // not open over the dialog.
                yesNoPicker.setDescendantFocusability(yesNoPicker.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(context.rentOrOwnOptions.length, 1, yesNoPicker, 0);
                // The displayed labels must be at least as many as the picker's current range
                // allows, or NumberPicker throws IllegalArgumentException.
                yesNoPicker.setDisplayedValues(context.rentOrOwnOptions);
                yesNoPicker.setWrapSelectorWheel(false);
                // Mode 4 falls into the confirm listener's default branch. That branch writes the
                // rentOrOwnOptions entry at the picked index into the guarantor's rentOrOwn view.
                yesNoButton.setOnClickListener(new PickerConfirmClickListener(context, yesNoPicker, yesNoDialog, 4));
                // The decline button gets a DialogCancelListener built with this dialog and mode
                // 4.
                noButton.setOnClickListener(new DialogCancelListener(yesNoDialog, 4));
                yesNoDialog.show();
                break;
            default:
                Dialog hintDialog = GraphicsUtilsKt.createDialog(context, context, R.layout.dialog_guarantor_hint, false);
                TextView hintLabel = (TextView) hintDialog.findViewById(R.id.yesno_label);
                TextView hintDefinition = (TextView) hintDialog.findViewById(R.id.guarantor_hint_definition);
                Button hintButton = (Button) hintDialog.findViewById(R.id.yes_button);
                // If either key is absent, the label shows whatever remoteConfig returns for it,
                // because the result is not checked here.
                ViewUtils.setText(hintLabel, context.remoteConfig.getString("guarantorDriversLicenseNumberTitle"));
                ViewUtils.setText(hintDefinition, context.remoteConfig.getString("guarantorDriversLicenseNumberDefinition"));
                // The only button in the help dialog is wired to a DialogDismisser with mode 3.
                hintButton.setOnClickListener(new DialogDismisser(hintDialog, 3));
                hintDialog.show();
                break;
        }
    }
}
