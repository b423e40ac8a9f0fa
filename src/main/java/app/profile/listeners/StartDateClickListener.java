/*
 * Handles a guarantor-screen tap in one of two ways, chosen by the mode given at construction.
 * Mode 0 opens a date dialog, presets it from addressStartField when that field passes the check,
 * and wires its update button to GuarantorDateListener with mode 1. Any other mode calls
 * saveProgress and then starts the JumpTo activity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import app.listeners.AppLogger;
import app.support.GraphicsUtilsKt;
import views.ViewUtils;

import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;
import com.TelleTor.TelleTor2.R;
import com.stripe.android.a_2;

public final class StartDateClickListener implements View.OnClickListener {
    /**
     * 0 opens the date dialog. Any other value saves and moves to JumpTo.
     */
    public final int mode;
    public final Guarantor guarantor;

    public StartDateClickListener(Guarantor guarantor, int mode) {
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
                final Dialog dateDialog = GraphicsUtilsKt.createDialog(context, context, R.layout.dialog_date_picker, false);
                Button dateDialogUpdateButton = (Button) dateDialog.findViewById(R.id.update_dob);
                Button dateDialogClose = (Button) dateDialog.findViewById(R.id.date_dialog_close);
                final DatePicker datePicker = (DatePicker) dateDialog.findViewById(R.id.dob);
                // Here only one check guards the parsing that follows.
                if (a_2.A(context.addressStartField, "") == false) {
                    // Offsets 3 to 5, 0 to 2 and 6 to 10 give the day, month and year pieces,
                    // which are logged and then parsed.
                    String s = a_2.m(context.addressStartField, 3, 5);
                    GraphicsUtilsKt.logConcatMessage("showStartDate: selectedDay = ", s);
                    String m = a_2.m(context.addressStartField, 0, 2);
                    GraphicsUtilsKt.logConcatMessage("showStartDate: selectedMonth = ", m);
                    String y = a_2.m(context.addressStartField, 6, 10);
                    AppLogger appLogger = new AppLogger();
                    appLogger.log("showStartDate: selectedYear = " + y);
                    // Integer.parseInt throws NumberFormatException on any non-digit piece. The
                    // exception would leave onClick before the dialog is shown.
                    int selectedDay = Integer.parseInt(s);
                    // DatePicker months start at 0, so a month piece of "01" becomes 0. Day 09,
                    // month 01, year 2000 opens as 2000, 0, 9.
                    int selectedMonth = Integer.parseInt(m) - 1;
                    int selectedYear = Integer.parseInt(y);
                    datePicker.init(selectedYear, selectedMonth, selectedDay, null);
                }
                // Mode 1 tells GuarantorDateListener which field receives the confirmed date.
                dateDialogUpdateButton.setOnClickListener(new GuarantorDateListener(context, datePicker, dateDialog, 1));
                // The close button gets a DialogCloser with mode 3.
                dateDialogClose.setOnClickListener(new DialogCloser(dateDialog, 3));
                dateDialog.show();
                break;
            default:
                final Guarantor context0 = guarantor;
                // saveProgress runs before the new activity is started, so whatever it stores
                // reflects this screen as it is left.
                context0.saveProgress();
                Intent intent = new Intent(context0, JumpTo.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes Android close any activities above an existing
                // JumpTo in the task and bring that instance forward, instead of stacking a second
                // copy.
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                context0.startActivity(intent);
                break;
        }
    }
}
