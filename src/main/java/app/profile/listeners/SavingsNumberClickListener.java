/*
 * Handles taps on guarantor form controls in one of two ways, chosen by the mode passed in. Mode 0
 * shows the state list in a number picker, and confirming sends the picked index to
 * PickerConfirmClickListener with mode 0, which writes that state into the guarantor's state view.
 * Other modes show a help dialog with the savings-account-number title and definition from the
 * guarantor's remoteConfig.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.list.DialogCancelClickListener;
import app.support.GraphicsUtilsKt;
import views.ViewUtils;

import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.R;
import com.stripe.android.a_2;

public final class SavingsNumberClickListener implements View.OnClickListener {
    /**
     * 0 shows the state picker. All other values show the help dialog.
     */
    public final int mode;
    public final Guarantor guarantor;

    public SavingsNumberClickListener(Guarantor guarantor, int mode) {
        this.mode = mode;
        this.guarantor = guarantor;
    }

    @Override
    public final void onClick(View view) {
        final int caseNumber = mode;
        ViewUtils.trackClick(view);
        switch (caseNumber) {
            case 0:
                final Guarantor context = guarantor;
                final Dialog showStatesDialog = GraphicsUtilsKt.createDialog(context, context, R.layout.dialog_yesno, false);
                TextView statesDialogLabel = (TextView) showStatesDialog.findViewById(R.id.yesno_label);
                Button statesUpdateButton = (Button) showStatesDialog.findViewById(R.id.yes_button);
                Button statesCloseButton = (Button) showStatesDialog.findViewById(R.id.no_button);
                ViewUtils.setText(statesDialogLabel, "Choose a State");
                final NumberPicker statesNumberPicker = (NumberPicker) showStatesDialog.findViewById(R.id.picker_dialog_number_picker);
                // Blocks focus on the picker's inner edit field so the keyboard stays hidden and
                // only scrolling changes the value.
                statesNumberPicker.setDescendantFocusability(statesNumberPicker.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(context.stateOptions.length, 1, statesNumberPicker, 0);
                // NumberPicker requires the labels to cover its current range. If stateOptions is
                // shorter, this call throws IllegalArgumentException.
                statesNumberPicker.setDisplayedValues(context.stateOptions);
                statesNumberPicker.setWrapSelectorWheel(false);
                // Mode 0 sends the confirmed state to the guarantor's state view.
                statesUpdateButton.setOnClickListener(new PickerConfirmClickListener(context, statesNumberPicker, showStatesDialog, 0));
                // The close button gets a DialogDismisser with mode 1 and this dialog.
                statesCloseButton.setOnClickListener(new DialogDismisser(showStatesDialog, 1));
                showStatesDialog.show();
                break;
            default:
                final Guarantor context0 = guarantor;
                Dialog hintDialog = GraphicsUtilsKt.createDialog(context0, context0, R.layout.dialog_guarantor_hint, false);
                TextView hintLabel = (TextView) hintDialog.findViewById(R.id.yesno_label);
                TextView hintDefinition = (TextView) hintDialog.findViewById(R.id.guarantor_hint_definition);
                Button hintButton = (Button) hintDialog.findViewById(R.id.yes_button);
                ViewUtils.setText(hintLabel, context0.remoteConfig.getString("guarantorSavingsAccountNumberTitle"));
                ViewUtils.setText(hintDefinition, context0.remoteConfig.getString("guarantorSavingsAccountNumberDefinition"));
                // The help dialog's button is given a DialogCancelClickListener with mode 3.
                hintButton.setOnClickListener(new DialogCancelClickListener(hintDialog, 3));
                hintDialog.show();
                break;
        }
    }
}
