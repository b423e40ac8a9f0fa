/*
 * Confirm handler for a date-picker dialog on the Guarantor screen. It turns the picker's day,
 * month and year into epoch milliseconds at midnight in the CST zone, stores that value on the
 * guarantor, and passes it with the pattern MM/dd/yyyy and the matching field to a_2.w. It then
 * dismisses the dialog. Mode 0 writes dobMillis, mode 1 addressStartMillis, and any other mode
 * employerStartMillis. Each click also logs the calendar and its millisecond value.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.stripe.android.a_2;

import app.listeners.AppLogger;
import views.ViewUtils;

import java.util.Calendar;
import java.util.TimeZone;

public final class GuarantorDateListener
        implements View.OnClickListener {

    public final Guarantor guarantor;
    public final DatePicker picker;
    public final Dialog dialog;
    // Selects which guarantor date field receives the picked date.
    public final int mode;

    public GuarantorDateListener(Guarantor guarantor, DatePicker picker, Dialog dialog, int mode) {

        this.mode = mode;
        this.guarantor = guarantor;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.trackClick(view);
        switch (mode) {
            case 0:
                Calendar firstCalendar = Calendar.getInstance();
                // A fixed zone instead of the device default means the same picked date gives the
                // same millis on every device.
                firstCalendar.setTimeZone(TimeZone.getTimeZone("CST"));
                // clear() unsets every field, including hour, minute, second and millisecond. Only
                // the three date fields set next count, so the result is that day's midnight in
                // CST.
                firstCalendar.clear();
                firstCalendar.set(Calendar.DAY_OF_MONTH, this.picker.getDayOfMonth());
                // DatePicker and Calendar both number months from zero, so the value passes
                // through unchanged; for example, picking March 5 sets MONTH 2 and DAY_OF_MONTH 5.
                firstCalendar.set(Calendar.MONTH, this.picker.getMonth());
                firstCalendar.set(Calendar.YEAR, this.picker.getYear());

                // The new AppLogger instance is discarded, since log is called through the class
                // name.
                new AppLogger();
                AppLogger.log("onClick: calendar = " + firstCalendar);
                // The value is stored on the guarantor before the a_2.w call, which reads it back
                // from dobMillis.
                this.guarantor.dobMillis = firstCalendar.getTimeInMillis();
                AppLogger.log(a_2.q("onClick: calendar.getTimeInMillis() = ")
                        .append(firstCalendar.getTimeInMillis()).toString());

                a_2.w(this.guarantor.util, this.guarantor.dobMillis, "MM/dd/yyyy", this.guarantor.dobField);
                this.dialog.dismiss();
                break;

            case 1:
                Calendar secondCalendar = Calendar.getInstance();
                secondCalendar.setTimeZone(TimeZone.getTimeZone("CST"));
                secondCalendar.clear();
                secondCalendar.set(Calendar.DAY_OF_MONTH, this.picker.getDayOfMonth());
                secondCalendar.set(Calendar.MONTH, this.picker.getMonth());
                secondCalendar.set(Calendar.YEAR, this.picker.getYear());

                new AppLogger();
                AppLogger.log("onClick: calendar = " + secondCalendar);
                // Same steps as mode 0, but the result lands in addressStartMillis and goes to
                // addressStartField.
                this.guarantor.addressStartMillis = secondCalendar.getTimeInMillis();
                AppLogger.log(a_2.q("onClick: calendar.getTimeInMillis() = ")
                        .append(secondCalendar.getTimeInMillis()).toString());

                a_2.w(this.guarantor.util, this.guarantor.addressStartMillis, "MM/dd/yyyy", this.guarantor.addressStartField);
                this.dialog.dismiss();
                break;

            default:
                Calendar thirdCalendar = Calendar.getInstance();
                thirdCalendar.setTimeZone(TimeZone.getTimeZone("CST"));
                thirdCalendar.clear();
                thirdCalendar.set(Calendar.DAY_OF_MONTH, this.picker.getDayOfMonth());
                thirdCalendar.set(Calendar.MONTH, this.picker.getMonth());
                thirdCalendar.set(Calendar.YEAR, this.picker.getYear());

                new AppLogger();
                AppLogger.log("onClick: calendar = " + thirdCalendar);
                // The default branch writes employerStartMillis and employerStartField.
                this.guarantor.employerStartMillis = thirdCalendar.getTimeInMillis();
                AppLogger.log(a_2.q("onClick: calendar.getTimeInMillis() = ")
                        .append(thirdCalendar.getTimeInMillis()).toString());

                a_2.w(this.guarantor.util, this.guarantor.employerStartMillis, "MM/dd/yyyy", this.guarantor.employerStartField);
                this.dialog.dismiss();
                break;

        }

    }
}
