/*
 * Turns the day, month and year picked in a DatePicker into epoch milliseconds and stores them in
 * one of three long fields on the Personal screen. It then passes that value with target.helper
 * and the matching field to a_2.w and dismisses the dialog. Each branch builds a fresh Calendar
 * and switches it to the "CST" zone, so the stored instant follows that zone rather than the
 * device's default zone.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import app.listeners.AppLogger;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.stripe.android.a_2;
import views.ViewUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Confirm button of a date dialog. Index 0 sets the date of birth (dob), 1 the address start date and
 * default the address end date; each is then shown through a_2.w as MM/dd/yyyy.
 */
public final class PersonalDatePickerConfirm implements View.OnClickListener {

  public final int caseIndex;
  public final Personal target;
  public final Dialog dialog;
  public final DatePicker picker;

  public PersonalDatePickerConfirm(Personal target, DatePicker picker, Dialog dialog, int caseIndex) {
    this.caseIndex = caseIndex;
    this.target = target;
    this.picker = picker;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    ViewUtils.trackClick(v);
    //noinspection SwitchIntDef
    switch (caseIndex) {
      case 0:
        Calendar leaseStartCalendar = Calendar.getInstance();
        leaseStartCalendar.setTimeZone(TimeZone.getTimeZone("CST"));
        // clear() drops the current time of day and the other fields that getInstance filled in.
        // Without it, the stored millis would carry the hours, minutes and seconds of the moment
        // of the click.
        leaseStartCalendar.clear();
        leaseStartCalendar.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
        // DatePicker months and Calendar.MONTH both count from 0, so picking 5 March 1990 sets
        // MONTH to 2 and needs no offset.
        leaseStartCalendar.set(Calendar.MONTH, picker.getMonth());
        leaseStartCalendar.set(Calendar.YEAR, picker.getYear());
        // HOUR is the 12-hour field. After clear(), AM_PM reads as AM, and the lenient calendar
        // turns HOUR 12 into 12:00 noon of the picked day.
        leaseStartCalendar.set(Calendar.HOUR, 12);
        target.dob = leaseStartCalendar.getTimeInMillis();
        a_2.w(target.helper, target.dob, "MM/dd/yyyy", target.dobField);
        dialog.dismiss();
        break;
      case 1:
        Calendar leaseEndCalendar = Calendar.getInstance();
        leaseEndCalendar.setTimeZone(TimeZone.getTimeZone("CST"));
        leaseEndCalendar.clear();
        leaseEndCalendar.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
        leaseEndCalendar.set(Calendar.MONTH, picker.getMonth());
        leaseEndCalendar.set(Calendar.YEAR, picker.getYear());
        leaseEndCalendar.set(Calendar.HOUR, 12);
        new AppLogger();
        AppLogger.log("onClick: calendar = " + leaseEndCalendar);
        target.startDate = leaseEndCalendar.getTimeInMillis();
        AppLogger.log("onClick: calendar.getTimeInMillis() = " + leaseEndCalendar.getTimeInMillis());
        a_2.w(target.helper, target.startDate, "MM/dd/yyyy", target.startDateField);
        dialog.dismiss();
        break;
      default:
        // Unlike the other two branches, this one sets no hour, so endDate falls at midnight at
        // the start of the picked day in the "CST" zone.
        Calendar birthDateCalendar = Calendar.getInstance();
        birthDateCalendar.setTimeZone(TimeZone.getTimeZone("CST"));
        birthDateCalendar.clear();
        birthDateCalendar.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
        birthDateCalendar.set(Calendar.MONTH, picker.getMonth());
        birthDateCalendar.set(Calendar.YEAR, picker.getYear());
        new AppLogger();
        AppLogger.log("onClick: calendar = " + birthDateCalendar);
        target.endDate = birthDateCalendar.getTimeInMillis();
        AppLogger.log("onClick: calendar.getTimeInMillis() = " + birthDateCalendar.getTimeInMillis());
        a_2.w(target.helper, target.endDate, "MM/dd/yyyy", target.endDateField);
        dialog.dismiss();
        break;
    }
  }
}
