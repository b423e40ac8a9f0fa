/*
 * Opens a modal number-picker dialog on the ABitAboutYou screen when clicked. Mode 0 offers
 * creditScoreOptions and any other mode offers studentStatusOptions. Each branch sets the title,
 * fills the picker from the matching array, and attaches a confirm listener with the picker, the
 * dialog and a field code, plus a cancel listener. The two branches use different cancel listener
 * types: DialogCancelListener for credit score and DialogDismisser for student status.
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

import app.list.DialogCancelListener;
import app.profile.listeners.DialogDismisser;
import views.ViewUtils;

public final class DialogOpenListener
        implements View.OnClickListener {

    public final ABitAboutYou aboutYou;
    public final int mode;

    public DialogOpenListener(ABitAboutYou aboutYou, int mode) {

        this.mode = mode;
        this.aboutYou = aboutYou;
    }

    @Override
    public final void onClick(View v) {
        ViewUtils.trackClick(v);
        switch (mode) {
            case 0:
                // getClass only throws a NullPointerException when aboutYou is null, so a missing
                // screen fails here before a dialog exists.
                aboutYou.getClass();
                Dialog dialogCredit = new Dialog(aboutYou);

                dialogCredit.setContentView(R.layout.dialog_layout);
                // Back presses and outside touches can't close this dialog, so only its two
                // buttons lead out of it.
                dialogCredit.setCancelable(false);
                TextView textViewCredit = dialogCredit.findViewById(R.id.dialogTitleLabel);

                Button confirmButtonCredit = dialogCredit.findViewById(R.id.dialogConfirm);
                Button cancelButtonCredit = dialogCredit.findViewById(R.id.dialogCancel);
                ViewUtils.setText(textViewCredit, "Your Credit Score Range");

                NumberPicker numberPickerCredit = dialogCredit.findViewById(R.id.dialog_number_picker);

                // Blocking descendant focus stops the picker's inner edit field from taking input,
                // which keeps the keyboard from opening.
                numberPickerCredit.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(aboutYou.creditScoreOptions.length, 1, numberPickerCredit, 0);
                numberPickerCredit.setDisplayedValues(aboutYou.creditScoreOptions);
                // The wheel stops at the first and last score ranges instead of wrapping around.
                numberPickerCredit.setWrapSelectorWheel(false);

                // Field code 2 marks the credit score choice, and the student branch below passes
                // 0.
                confirmButtonCredit.setOnClickListener(new ABitAboutYouPickerConfirm(aboutYou, numberPickerCredit, dialogCredit, 2));
                cancelButtonCredit.setOnClickListener(new DialogCancelListener(dialogCredit, 1));

                dialogCredit.show();
                break;

            default :
                aboutYou.getClass();
                Dialog dialogStudent = new Dialog(aboutYou);

                dialogStudent.setContentView(R.layout.dialog_layout);
                dialogStudent.setCancelable(false);
                TextView textViewStudent = dialogStudent.findViewById(R.id.dialogTitleLabel);

                Button confirmButtonStudent = dialogStudent.findViewById(R.id.dialogConfirm);
                Button cancelButtonStudent = dialogStudent.findViewById(R.id.dialogCancel);
                ViewUtils.setText(textViewStudent, "Are you a Student?");

                NumberPicker numberPickerStudent = dialogStudent.findViewById(R.id.dialog_number_picker);

                numberPickerStudent.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(aboutYou.studentStatusOptions.length, 1, numberPickerStudent, 0);
                numberPickerStudent.setDisplayedValues(aboutYou.studentStatusOptions);
                numberPickerStudent.setWrapSelectorWheel(false);

                // The picker is handed over whole, so the student answer is read at confirm time
                // rather than when the dialog opens.
                confirmButtonStudent.setOnClickListener(new ABitAboutYouPickerConfirm(aboutYou, numberPickerStudent, dialogStudent, 0));
                cancelButtonStudent.setOnClickListener(new DialogDismisser(dialogStudent, 1));

                dialogStudent.show();
                break;

        }
    }
}
