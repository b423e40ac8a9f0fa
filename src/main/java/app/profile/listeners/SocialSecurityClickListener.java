/*
 * Responds to taps with a date dialog or a help dialog, depending on the construction mode. In
 * mode 0, the picker is preset from employerStartField when that field passes two checks. The
 * update button then goes to GuarantorDateListener with mode 2. Any other mode shows a help dialog
 * whose title and definition come from remoteConfig under the social-security-number keys.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import app.list.DialogCancelListener;
import app.listeners.AppLogger;
import app.support.GraphicsUtilsKt;
import views.ViewUtils;

import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.R;
import com.stripe.android.a_2;

public final class SocialSecurityClickListener implements View.OnClickListener {
    /**
     * 0 opens the date dialog; any other value opens the help dialog.
     */
    public final int mode;
    public final Guarantor guarantor;

    public SocialSecurityClickListener(Guarantor guarantor, int mode) {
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
                // The picker is preset only when both checks on employerStartField pass. Otherwise
                // the picker's own initial date stays.
                if (a_2.A(context.employerStartField, "") == false) {
                    if (a_2.f(context.employerStartField) == 10) {
                        // Day, month and year pieces come from offsets 3 to 5, 0 to 2 and 6 to 10.
                        // Each is logged before it is parsed.
                        String s = a_2.m(context.employerStartField, 3, 5);
                        GraphicsUtilsKt.logConcatMessage("showStartDate: selectedDay = ", s);
                        String m = a_2.m(context.employerStartField, 0, 2);
                        GraphicsUtilsKt.logConcatMessage("showStartDate: selectedMonth = ", m);
                        String y = a_2.m(context.employerStartField, 6, 10);
                        AppLogger appLogger = new AppLogger();
                        appLogger.log("showStartDate: selectedYear = " + y);
                        // A non-numeric piece makes Integer.parseInt throw NumberFormatException,
                        // which stops onClick before the dialog is shown.
                        int selectedDay = Integer.parseInt(s);
                        // The month is lowered by one because DatePicker months start at 0. A
                        // month piece of "12" becomes 11.
                        int selectedMonth = Integer.parseInt(m) - 1;
                        int selectedYear = Integer.parseInt(y);
                        // No change listener is attached. The date is read when the update button
                        // runs GuarantorDateListener with this same picker.
                        datePicker.init(selectedYear, selectedMonth, selectedDay, null);
                    }
                }
                // Mode 2 selects which guarantor field GuarantorDateListener fills with the
                // confirmed date.
                dateDialogUpdateButton.setOnClickListener(new GuarantorDateListener(context, datePicker, dateDialog, 2));
                // The close button gets a DialogCancelOrDismissListener with mode 4.
                dateDialogClose.setOnClickListener(new DialogCancelOrDismissListener(dateDialog, 4));
                dateDialog.show();
                break;
            default:
                Dialog hintDialog = GraphicsUtilsKt.createDialog(context, context, R.layout.dialog_guarantor_hint, false);
                TextView hintLabel = (TextView) hintDialog.findViewById(R.id.yesno_label);
                TextView hintDefinition = (TextView) hintDialog.findViewById(R.id.guarantor_hint_definition);
                Button hintButton = (Button) hintDialog.findViewById(R.id.yes_button);
                ViewUtils.setText(hintLabel, context.remoteConfig.getString("guarantorSocialSecurityNumberTitle"));
                ViewUtils.setText(hintDefinition, context.remoteConfig.getString("guarantorSocialSecurityNumberDefinition"));
                // The help dialog's button is wired to a DialogCancelListener with mode 3.
                hintButton.setOnClickListener(new DialogCancelListener(hintDialog, 3));
                hintDialog.show();
                break;
        }
    }
}
