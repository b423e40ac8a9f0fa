/*
 * Opens a date dialog or a help dialog for a guarantor field, chosen by the mode given at
 * construction. In mode 0, the date picker is first set from the guarantor's dobField when that
 * field passes two checks. The update button is then given to GuarantorDateListener with mode 0,
 * along with the picker and dialog. Any other mode shows a help dialog whose title and definition
 * come from remoteConfig under the savings-account-bank keys.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import app.profile.listeners.DialogDismisser;
import app.listeners.AppLogger;
import app.support.GraphicsUtilsKt;
import views.ViewUtils;

import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.R;
import com.stripe.android.a_2;

public final class SavingsBankClickListener implements View.OnClickListener {
    /**
     * 0 opens the date dialog; any other value opens the help dialog.
     */
    public final int mode;
    public final Guarantor guarantor;

    public SavingsBankClickListener(Guarantor guarantor, int mode) {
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
                final Dialog dateDialog = GraphicsUtilsKt.createDialog(context, context, R.layout.dialog_date_picker, false);
                Button dateDialogUpdateButton = (Button) dateDialog.findViewById(R.id.update_dob);
                Button dateDialogClose = (Button) dateDialog.findViewById(R.id.date_dialog_close);
                final DatePicker datePicker = (DatePicker) dateDialog.findViewById(R.id.dob);
                // The picker is preset only when both checks on dobField pass. Otherwise it keeps
                // the date it was created with.
                if (a_2.A(context.dobField, "") == false) {
                    if (a_2.f(context.dobField) == 10) {
                        // The day, month and year pieces are taken with offsets 3 to 5, 0 to 2 and
                        // 6 to 10. Each piece is logged before parsing.
                        String s = a_2.m(context.dobField, 3, 5);
                        GraphicsUtilsKt.logConcatMessage("showStartDate: selectedDay = ", s);
                        String m = a_2.m(context.dobField, 0, 2);
                        GraphicsUtilsKt.logConcatMessage("showStartDate: selectedMonth = ", m);
                        String y = a_2.m(context.dobField, 6, 10);
                        AppLogger appLogger = new AppLogger();
                        appLogger.log("showStartDate: selectedYear = " + y);
                        // Integer.parseInt throws NumberFormatException if a piece holds
                        // non-digits. The exception would escape onClick before the dialog is
                        // shown.
                        int selectedDay = Integer.parseInt(s);
                        // DatePicker counts months from 0. A month piece of "07" becomes 6, so a
                        // date of day 15, month 07, year 1990 opens at 1990, 6, 15.
                        int selectedMonth = Integer.parseInt(m) - 1;
                        int selectedYear = Integer.parseInt(y);
                        // Passing null sets the date without registering a change listener. The
                        // chosen date is read later through the picker handed to
                        // GuarantorDateListener.
                        datePicker.init(selectedYear, selectedMonth, selectedDay, null);
                    }
                }
                // Mode 0 tells GuarantorDateListener which field the confirmed date belongs to.
                dateDialogUpdateButton.setOnClickListener(new GuarantorDateListener(context, datePicker, dateDialog, 0));
                dateDialogClose.setOnClickListener(new DialogDismisser(dateDialog, 4));
                dateDialog.show();
                break;
            default:
                Dialog hintDialog = GraphicsUtilsKt.createDialog(context, context, R.layout.dialog_guarantor_hint, false);
                TextView hintLabel = (TextView) hintDialog.findViewById(R.id.yesno_label);
                TextView hintDefinition = (TextView) hintDialog.findViewById(R.id.guarantor_hint_definition);
                Button hintButton = (Button) hintDialog.findViewById(R.id.yes_button);
                ViewUtils.setText(hintLabel, context.remoteConfig.getString("guarantorSavingsAccountBankTitle"));
                ViewUtils.setText(hintDefinition, context.remoteConfig.getString("guarantorSavingsAccountBankDefinition"));
                // The help dialog's single button gets a DialogDismisser with mode 3.
                hintButton.setOnClickListener(new DialogDismisser(hintDialog, 3));
                hintDialog.show();
                break;
        }
    }
}
