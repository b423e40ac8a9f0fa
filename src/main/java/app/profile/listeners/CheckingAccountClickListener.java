/*
 * Responds to taps on guarantor form controls, picking its behaviour from the mode fixed at
 * construction. Mode 0 opens a scrolling picker that asks whether there is a guarantor. Any other
 * mode opens a help dialog whose title and definition are read from the guarantor's remoteConfig
 * under the checking-account-number keys. The Guarantor is the context used to build the dialog
 * and also the source of the option array and texts.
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

public final class CheckingAccountClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. 0 selects the picker dialog; any other value, including a negative
     * one, selects the help dialog.
     */
    public final int mode;
    public final Guarantor guarantor;

    public CheckingAccountClickListener(Guarantor guarantor, int mode) {
        this.mode = mode;
        this.guarantor = guarantor;
    }

    @Override
    public final void onClick(View view) {
        // Both locals are copied from the fields before the switch so that every branch reads the
        // same guarantor and mode.
        final Guarantor context = guarantor;
        final int caseNumber = mode;
        ViewUtils.trackClick(view);
        switch (caseNumber) {
            case 0:
                final Dialog yesNoDialog = GraphicsUtilsKt.createDialog(context, context, R.layout.dialog_yesno, false);
                TextView yesNoLabel = (TextView) yesNoDialog.findViewById(R.id.yesno_label);
                Button yesNoButton = (Button) yesNoDialog.findViewById(R.id.yes_button);
                Button noButton = (Button) yesNoDialog.findViewById(R.id.no_button);
                ViewUtils.setText(yesNoLabel, "Do you have a Guarantor?");
                final NumberPicker yesNoPicker = (NumberPicker) yesNoDialog.findViewById(R.id.picker_dialog_number_picker);
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so entries can be scrolled but not typed.
                yesNoPicker.setDescendantFocusability(yesNoPicker.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(context.hasGuarantorOptions.length, 1, yesNoPicker, 0);
                // NumberPicker throws IllegalArgumentException if this array has fewer entries
                // than the picker's current value range, so hasGuarantorOptions must cover that
                // range.
                yesNoPicker.setDisplayedValues(context.hasGuarantorOptions);
                // With wrapping off, scrolling stops at the first and last answers instead of
                // cycling around.
                yesNoPicker.setWrapSelectorWheel(false);
                // Mode 3 makes the confirm listener look up the picked index in
                // hasGuarantorOptions through util.optionAt and write the result into the
                // guarantor's status view.
                yesNoButton.setOnClickListener(new PickerConfirmClickListener(context, yesNoPicker, yesNoDialog, 3));
                noButton.setOnClickListener(new DialogCancelClickListener(yesNoDialog, 4));
                yesNoDialog.show();
                break;
            default:
                Dialog hintDialog = GraphicsUtilsKt.createDialog(context, context, R.layout.dialog_guarantor_hint, false);
                TextView hintLabel = (TextView) hintDialog.findViewById(R.id.yesno_label);
                TextView hintDefinition = (TextView) hintDialog.findViewById(R.id.guarantor_hint_definition);
                Button hintButton = (Button) hintDialog.findViewById(R.id.yes_button);
                // Both texts come from remoteConfig by key, so the wording can change without
                // changing this code.
                ViewUtils.setText(hintLabel, context.remoteConfig.getString("guarantorCheckingAccountNumberTitle"));
                ViewUtils.setText(hintDefinition, context.remoteConfig.getString("guarantorCheckingAccountNumberDefinition"));
                hintButton.setOnClickListener(new DialogFooterDismissListener(hintDialog, 1));
                hintDialog.show();
                break;
        }
    }
}
