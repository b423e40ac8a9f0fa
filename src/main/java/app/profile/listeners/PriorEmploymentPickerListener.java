package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import views.ViewUtils;

/**
 * Confirm button of a number-picker dialog. Index 0 writes the employment status choice, and any
 * other index writes the business state choice.
 */
public final class PriorEmploymentPickerListener implements View.OnClickListener {
    public final PriorEmployment employment;
    public final NumberPicker picker;
    public final Dialog dialog;
    public final int index;

    public PriorEmploymentPickerListener(
            PriorEmployment employment, NumberPicker picker, Dialog dialog, int index
    ) {
        this.index = index;
        this.employment = employment;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);
        switch (index) {
            case 0:
                onClickA(view);
                break;
            default:
                onClickB(view);
        }
    }

    /**
     * The picker value is resolved against the employment options list. The field text is set
     * before the dialog closes.
     */
    private void onClickA(View view) {
        String value = employment.util.optionAt(
                picker.getValue(), employment.employmentOptions
        );

        ViewUtils.setText(employment.status, value);

        dialog.dismiss();
    }

    /**
     * Same steps as onClickA but with stateOptions and businessState, so the picker passed in must
     * be the one built for states.
     */
    private void onClickB(View view) {
        String value = employment.util.optionAt(
                picker.getValue(), employment.stateOptions
        );

        ViewUtils.setText(employment.businessState, value);

        dialog.dismiss();
    }
}
