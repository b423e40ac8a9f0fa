/*
 * Handles a guarantor-screen tap by mode. Mode 0 shows the state list in a number picker, and
 * confirming sends the picked index to PickerConfirmClickListener with mode 2, which fills the
 * guarantor's driversLicenseState view. Any other mode calls saveProgress and then finishes the
 * guarantor activity.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.profile.listeners.DialogDismisser;
import app.support.GraphicsUtilsKt;
import views.ViewUtils;

import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.R;
import com.stripe.android.a_2;

public final class StatePickerClickListener implements View.OnClickListener {
    /**
     * 0 shows the state picker. Any other value saves and closes the screen.
     */
    public final int mode;
    public final Guarantor guarantor;

    public StatePickerClickListener(Guarantor guarantor, int mode) {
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
                // Keeps focus off the picker's text field so the state can only be scrolled to.
                statesNumberPicker.setDescendantFocusability(statesNumberPicker.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(context.stateOptions.length, 1, statesNumberPicker, 0);
                // stateOptions must have at least as many labels as the picker's current range, or
                // NumberPicker throws IllegalArgumentException.
                statesNumberPicker.setDisplayedValues(context.stateOptions);
                statesNumberPicker.setWrapSelectorWheel(false);
                // Mode 2 writes the confirmed state into driversLicenseState.
                statesUpdateButton.setOnClickListener(new PickerConfirmClickListener(context, statesNumberPicker, showStatesDialog, 2));
                // The close button gets a DialogDismisser with mode 4.
                statesCloseButton.setOnClickListener(new DialogDismisser(showStatesDialog, 4));
                showStatesDialog.show();
                break;
            default:
                final Guarantor context0 = guarantor;
                // saveProgress is called before finish so it runs while the activity is still
                // active.
                context0.saveProgress();
                // finish closes the guarantor activity, and Android returns to the previous entry
                // in the back stack.
                context0.finish();
                break;
        }
    }
}
