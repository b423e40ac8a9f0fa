/*
 * Opens a modal number-picker dialog on the ABitAboutYou screen when clicked. Mode 0 offers the
 * screen's bedroomOptions, and any other mode offers its occupantOptions. Each dialog gets a
 * title, a picker filled from the matching array, a confirm listener and a cancel listener. The
 * confirm listener receives the picker, the dialog and a field code, so it reads the chosen value
 * only when confirm is pressed.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;
import com.TelleTor.TelleTor2.R;
import com.stripe.android.a_2;

import app.list.DialogCancelClickListener;
import views.ViewUtils;

public final class BedroomPickerListener
        implements View.OnClickListener {

    public final ABitAboutYou aboutYou;
    public final int mode;

    public BedroomPickerListener(ABitAboutYou aboutYou, int mode) {

        this.mode = mode;
        this.aboutYou = aboutYou;
    }

    @Override
    public final void onClick(View v) {
        ViewUtils.trackClick(v);
        switch (mode) {
            case 0:
                // getClass here only forces a NullPointerException if aboutYou is null, before any
                // dialog is built.
                aboutYou.getClass();
                Dialog dialogBeds = new Dialog(aboutYou);

                dialogBeds.setContentView(R.layout.dialog_layout);
                // The dialog is not cancelable, so back presses and outside touches do not close
                // it, which leaves the confirm and cancel buttons as the way out.
                dialogBeds.setCancelable(false);
                TextView textViewBeds = dialogBeds.findViewById(R.id.dialogTitleLabel);

                Button confirmButtonBeds = dialogBeds.findViewById(R.id.dialogConfirm);
                Button cancelButtonBeds = dialogBeds.findViewById(R.id.dialogCancel);
                ViewUtils.setText(textViewBeds, "Minimum Number of Bedrooms");

                NumberPicker numberPickerBeds = dialogBeds.findViewById(R.id.dialog_number_picker);

                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so values can't be typed and the soft keyboard stays closed.
                numberPickerBeds.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(aboutYou.bedroomOptions.length, 1, numberPickerBeds, 0);
                // The labels come from the same array whose length was passed to a_2.v above, so
                // the count and the labels stay in step.
                numberPickerBeds.setDisplayedValues(aboutYou.bedroomOptions);
                // Without wrapping, scrolling past the first or last option stops there instead of
                // looping around.
                numberPickerBeds.setWrapSelectorWheel(false);

                // Field code 3 goes with bedrooms, while the occupant branch below passes 1 for
                // the same listener type.
                confirmButtonBeds.setOnClickListener(new ABitAboutYouPickerConfirm(aboutYou, numberPickerBeds, dialogBeds, 3));
                cancelButtonBeds.setOnClickListener(new DialogCancelClickListener(dialogBeds, 0));

                dialogBeds.show();
                break;

            default:
                aboutYou.getClass();
                Dialog dialogOcc = new Dialog(aboutYou);

                dialogOcc.setContentView(R.layout.dialog_layout);
                dialogOcc.setCancelable(false);
                TextView textViewOcc = dialogOcc.findViewById(R.id.dialogTitleLabel);

                Button confirmButtonOcc = dialogOcc.findViewById(R.id.dialogConfirm);
                Button cancelButtonOcc = dialogOcc.findViewById(R.id.dialogCancel);
                ViewUtils.setText(textViewOcc, "Number of People Sharing Total Rent");

                NumberPicker numberPickerOcc = dialogOcc.findViewById(R.id.dialog_number_picker);

                numberPickerOcc.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(aboutYou.occupantOptions.length, 1, numberPickerOcc, 0);
                numberPickerOcc.setDisplayedValues(aboutYou.occupantOptions);
                numberPickerOcc.setWrapSelectorWheel(false);

                confirmButtonOcc.setOnClickListener(new ABitAboutYouPickerConfirm(aboutYou, numberPickerOcc, dialogOcc, 1));
                cancelButtonOcc.setOnClickListener(new DialogCancelClickListener(dialogOcc, 1));

                dialogOcc.show();
                break;

        }
    }
}
