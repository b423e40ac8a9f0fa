/*
 * Confirm button for a date-picker dialog on the prior employment screen. On click it builds a
 * calendar for the picked day at midnight in the CST zone and logs it. It then stores the
 * calendar's epoch millis on the employment screen, passes that value with an MM/dd/yyyy pattern
 * and a text field to a_2.w, and dismisses the dialog. Index 0 targets startMillis and startField;
 * any other value targets endMillis and endField.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import app.listeners.AppLogger;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.stripe.android.a_2;
import views.ViewUtils;

import java.util.Calendar;
import java.util.TimeZone;

public final class PriorEmploymentDateListener implements View.OnClickListener {
    public final PriorEmployment employment;
    public final DatePicker picker;
    public final Dialog dialog;
    public final int index;

    public PriorEmploymentDateListener(
            PriorEmployment employment, DatePicker picker, Dialog dialog, int index
    ) {
        this.index = index;
        this.employment = employment;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);
        switch(index) {
            case 0 :
                onClickA(view);
                break;
            default:
                onClickB(view);
        }
    }

    private void onClickA(View view) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("CST"));
        // clear wipes every field, including the current time of day that getInstance filled in,
        // so hour, minute, second and millisecond are zero and the result is the start of the
        // picked day in that zone.
        calendar.clear();
        calendar.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
        // DatePicker and Calendar both count months from 0, so the picker's month goes in with no
        // offset. The three set calls are resolved together at getTimeInMillis, so their order
        // does not matter.
        calendar.set(Calendar.MONTH, picker.getMonth());
        calendar.set(Calendar.YEAR, picker.getYear());

        new AppLogger();
        AppLogger.log("onClick: calendar = " + calendar);

        // store the chosen date as millis since January 1, 1970
        employment.startMillis = calendar.getTimeInMillis();

        AppLogger.log(
                "onClick: calendar.getTimeInMillis() = " +
                        calendar.getTimeInMillis()
        );

        a_2.w(
                employment.util,
                employment.startMillis,
                "MM/dd/yyyy",
                employment.startField
        );

        dialog.dismiss();
    }

    private void onClickB(View view) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("CST"));
        calendar.clear();
        calendar.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
        calendar.set(Calendar.MONTH, picker.getMonth());
        calendar.set(Calendar.YEAR, picker.getYear());

        new AppLogger();
        AppLogger.log("onClick: calendar = " + calendar);

        // store the chosen date as millis since January 1, 1970
        employment.endMillis = calendar.getTimeInMillis();

        AppLogger.log(
                "onClick: calendar.getTimeInMillis() = " +
                        calendar.getTimeInMillis()
        );

        a_2.w(
                employment.util,
                employment.endMillis,
                "MM/dd/yyyy",
                employment.endField
        );

        dialog.dismiss();
    }
}
