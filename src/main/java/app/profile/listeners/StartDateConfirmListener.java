/*
 * A click builds a Calendar from the picker's day, month and year and stores its epoch millis on
 * the Education screen. It passes that value, the pattern, the screen's sessionHelper and the date
 * field to a_2.w, then dismisses the dialog.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import com.TelleTor.TelleTor2.Apply.Profile.Education;
import com.stripe.android.a_2;

import java.util.Calendar;
import java.util.TimeZone;

import views.ViewUtils;

/**
 * Confirm button of Education's school date pickers: the picked date, at noon CST like the other
 * profile date pickers, becomes schoolStartDateMillis (caseIndex 0) or schoolEndDateMillis
 * (caseIndex 1) and is shown as MM/dd/yyyy in that date's field.
 */
public final class StartDateConfirmListener implements View.OnClickListener {
    public final int caseIndex;
    public final Education target;
    public final Dialog dialog;
    public final DatePicker picker;

    public StartDateConfirmListener(Education target, DatePicker picker, Dialog dialog, int caseIndex) {
        this.target = target;
        this.picker = picker;
        this.dialog = dialog;
        this.caseIndex = caseIndex;
    }

    @Override
    public final void onClick(View v) {
        ViewUtils.trackClick(v);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("CST"));
        // clear() wipes the current time and every other field, so only the picked date and the
        // hour below remain. Without it, the stored millis would carry the moment of the click.
        calendar.clear();
        calendar.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
        // Both Calendar and DatePicker count months from 0, so March arrives here as 2 with no
        // adjustment.
        calendar.set(Calendar.MONTH, picker.getMonth());
        calendar.set(Calendar.YEAR, picker.getYear());
        // HOUR counts 0 to 11 within AM_PM, which clear() left at AM, so the lenient calendar
        // turns 12 into 12:00, noon.
        calendar.set(Calendar.HOUR, 12);
        // Any caseIndex other than 1 writes the start date.
        if (caseIndex == 1) {
            target.schoolEndDateMillis = calendar.getTimeInMillis();
            a_2.w(target.sessionHelper, target.schoolEndDateMillis, "MM/dd/yyyy", target.schoolEndDateField);
        } else {
            target.schoolStartDateMillis = calendar.getTimeInMillis();
            a_2.w(target.sessionHelper, target.schoolStartDateMillis, "MM/dd/yyyy", target.schoolStartDateField);
        }
        dialog.dismiss();
    }
}
