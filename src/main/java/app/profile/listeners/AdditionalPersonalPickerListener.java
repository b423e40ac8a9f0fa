/*
 * Confirm button for a number-picker dialog on the additional personal screen. On click it records
 * the tap with ViewUtils.trackClick, maps the picker's current value through
 * personal.util.optionAt against one option list, writes the result into the matching status field
 * and dismisses the dialog. The index picks the pair: 0 petOptions into petStatus, 1 smokeOptions
 * into smokeStatus, 2 lawsuitOptions into lawsuitStatus, and any other value felonyOptions into
 * felonyStatus.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import views.ViewUtils;

public final class AdditionalPersonalPickerListener implements View.OnClickListener {
    public final AdditionalPersonal personal;
    public final NumberPicker picker;
    public final Dialog dialog;
    public final int index;

    public AdditionalPersonalPickerListener(
            AdditionalPersonal personal, NumberPicker picker, Dialog dialog, int index
    ) {
        this.index = index;
        this.personal = personal;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);
        // Any index above 2 or below 0 lands on the felony pair, so the picker passed in must be
        // the one built for the list that the chosen branch reads.
        switch (index) {
            case 0 :
                onClickA(view);
                break;
            case 1:
                onClickB(view);
                break;
            case 2:
                onClickC(view);
                break;
            default : onClickD(view);
        }
    }

    private void onClickA(View view) {
        String value = personal.util.optionAt(
                picker.getValue(), personal.petOptions
        );

        // The field text is written before dismiss, so it is already in place when the dialog
        // closes.
        ViewUtils.setText(personal.petStatus, value);

        dialog.dismiss();
    }

    private void onClickB(View view) {
        String value = personal.util.optionAt(
                picker.getValue(), personal.smokeOptions
        );

        ViewUtils.setText(personal.smokeStatus, value);

        dialog.dismiss();
    }

    private void onClickC(View view) {
        String value = personal.util.optionAt(
                picker.getValue(), personal.lawsuitOptions
        );

        ViewUtils.setText(personal.lawsuitStatus, value);

        dialog.dismiss();
    }

    private void onClickD(View view) {
        String value = personal.util.optionAt(
                picker.getValue(), personal.felonyOptions
        );

        ViewUtils.setText(personal.felonyStatus, value);

        dialog.dismiss();
    }
}
