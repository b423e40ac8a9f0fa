/*
 * Runs one of several actions on a click, chosen by kind, and casts target, widget and extra to
 * types that depend on that kind. A caller that passes objects not matching the kind gets a
 * ClassCastException in onClick. Kinds 0 and 1 copy a picked date or time into the reminder view
 * model's currentTime calendar and its text or title field. Kind 2 checks an email and starts a
 * Firebase email change, and kind 3 fills the chat recipient from a chosen apartment. Kinds 4 and
 * 5 hand off to VideoFile, and any other kind stores a card expiry month and year. Most branches
 * dismiss a Dialog held in extra as their last step.
 */
package app.dialog;

import app.clicks.TaskCompleteListener;
import app.listeners.AppLogger;
import com.google.firebase.auth.FirebaseUser;
import apartments.ApartmentStore;
import androidx.appcompat.app.AlertDialog;
import app.helpers.ReminderHelper;
import reminders.CalendarViewModel;
import com.google.firebase.auth.FirebaseUser;
import views.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.ui.chat.activities.NewChatActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.reminders.activities.SetRemindersActivity;
import com.google.firebase.auth.FirebaseAuth;

import io.intercom.android.sdk.blocks.VideoFile;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Calendar;
import java.util.TimeZone;

// Click handler shared by several dialogs; kind selects which action runs.
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 5 have their own branches; any other value, negative ones included, runs the
     * payment expiry branch.
     */
    public final int kind;
    /**
     * Cast per kind: SetRemindersActivity for 0 and 1, EditText for 2, NewChatActivity for 3,
     * VideoFile for 4, ImageView for 5, PaymentManualEntry otherwise.
     */
    public final Object target;
    /**
     * Cast per kind: DatePicker for 0 and default, TimePicker for 1, AlertDialog for 2,
     * NumberPicker for 3, ImageView for 4, WebView for 5.
     */
    public final KeyEvent.Callback widget;
    /**
     * A Dialog to dismiss for kinds 0, 1, 3 and default, an Activity for 2, and a String for 4 and
     * 5.
     */
    public final Object extra;

    /**
     * The arguments come as kind, widget, target, extra, which is not the field order. Swapping
     * widget and target at a call site fails only later, when onClick casts them.
     */
    public MultiClickListener(int kind, KeyEvent.Callback widget, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.widget = widget;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int noFlag;
        int defaultState;
        Object extra = this.extra;
        KeyEvent.Callback widget = this.widget;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                SetRemindersActivity setRemindersActivity = (SetRemindersActivity) target;
                noFlag = SetRemindersActivity.NO_FLAG;
                setRemindersActivity.getClass();
                ViewUtils.trackClick(view);
                DatePicker datePicker = (DatePicker) widget;
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int dayOfMonth = datePicker.getDayOfMonth();
                MutableLiveData mutableLiveData = setRemindersActivity.reminderEditViewModel.currentTime;
                Calendar calendar = (Calendar) mutableLiveData.getValue();
                // currentTime may hold no calendar; then the picked date is not stored there, but
                // the formatted text below is still updated and the dialog still closes.
                if (calendar != null) {
                    // MONTH is zero-based.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The same mutated Calendar instance is set again; LiveData does not compare
                    // values, so observers are still notified.
                    mutableLiveData.setValue(calendar);
                }
                // A separate calendar is built only for formatting. clear() zeroes every field
                // first, so the formatted value carries the picked date at midnight in the
                // America/Chicago zone rather than the current time of day.
                Calendar instance = Calendar.getInstance();
                instance.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
                instance.clear();
                instance.set(Calendar.YEAR, year);
                instance.set(Calendar.MONTH, month);
                instance.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String formattedDate = ReminderHelper.formatDate(instance);
                CalendarViewModel calendarViewModel = setRemindersActivity.reminderEditViewModel;
                calendarViewModel.getClass();
                // A null format result becomes empty. The text field is set, and a refresh
                // scheduled, only when the value differs, so re-picking the same date schedules no
                // refresh.
                if (formattedDate == null) {
                    formattedDate = "";
                }
                MutableLiveData mutableLiveData2 = calendarViewModel.text;
                if (!formattedDate.equals(mutableLiveData2.getValue())) {
                    mutableLiveData2.setValue(formattedDate);
                    calendarViewModel.scheduleRefresh();
                }
                ((Dialog) extra).dismiss();
                return;
            case 1:
                SetRemindersActivity setRemindersActivity2 = (SetRemindersActivity) target;
                noFlag = SetRemindersActivity.NO_FLAG;
                setRemindersActivity2.getClass();
                ViewUtils.trackClick(view);
                // Before API 23, TimePicker offers only getCurrentHour and getCurrentMinute, which
                // return Integer and are unboxed here. Both paths give a 0–23 hour that suits
                // HOUR_OF_DAY.
                int hour = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ((TimePicker) widget).getHour() : ((TimePicker) widget).getCurrentHour();
                int minute = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ((TimePicker) widget).getMinute() : ((TimePicker) widget).getCurrentMinute();
                // The time string is built from hour and minute alone, so it is produced even when
                // currentTime holds no calendar.
                String formattedTime = ReminderHelper.formatTime(hour, minute);
                MutableLiveData mutableLiveData3 = setRemindersActivity2.reminderEditViewModel.currentTime;
                Calendar calendar2 = (Calendar) mutableLiveData3.getValue();
                if (calendar2 != null) {
                    // Seconds are zeroed
                    // so only the picked minute counts.
                    calendar2.set(Calendar.HOUR_OF_DAY, hour);
                    calendar2.set(Calendar.MINUTE, minute);
                    calendar2.set(Calendar.SECOND, 0);
                    mutableLiveData3.setValue(calendar2);
                }
                CalendarViewModel calendarViewModel2 = setRemindersActivity2.reminderEditViewModel;
                calendarViewModel2.getClass();
                if (formattedTime == null) {
                    formattedTime = "";
                }
                // The formatted time goes into title, not text, under the same only-on-change rule
                // as kind 0.
                MutableLiveData mutableLiveData4 = calendarViewModel2.title;
                if (!formattedTime.equals(mutableLiveData4.getValue())) {
                    mutableLiveData4.setValue(formattedTime);
                    calendarViewModel2.scheduleRefresh();
                }
                ((Dialog) extra).dismiss();
                return;
            case 2:
                ViewUtils.trackClick(view);
                EditText editText = (EditText) target;
                String email = editText.getText().toString();
                Activity activity = (Activity) extra;
                // Only input that matches Patterns.EMAIL_ADDRESS closes the AlertDialog and goes
                // on. Anything else, empty input included, leaves the dialog open and sets an
                // error on the field.
                if (email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    ((AlertDialog) widget).dismiss();
                    TaskCompleteListener taskCompleteListener = new TaskCompleteListener(activity, 1);
                    // getCurrentUser returns null when no one is signed in; the getClass call then
                    // throws NullPointerException before any update starts.
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    user.getClass();
                    // verifyBeforeUpdateEmail sends a verification message to the new address and
                    // changes the account email only after it is confirmed. The outcome goes to
                    // the TaskCompleteListener built with the activity and kind 1.
                    user.verifyBeforeUpdateEmail(email).addOnCompleteListener(taskCompleteListener);
                    return;
                }
                editText.setError(activity.getString(2131886894));
                return;
            case 3:
                NewChatActivity newChatActivity = (NewChatActivity) target;
                int defaultZero = NewChatActivity.DEFAULT_ZERO;
                newChatActivity.getClass();
                ViewUtils.trackClick(view);
                // The picker value is used directly as an index into the store's apartments list,
                // so picker positions must line up with list positions.
                int value = ((NumberPicker) widget).getValue();
                ApartmentStore apartmentStore = newChatActivity.getApartmentStore();
                ApartmentInfo apartmentInfo = apartmentStore.hasApartmentAt(value) ? apartmentStore.apartments.get(value) : null;
                // When hasApartmentAt is false or the entry is null, nothing is filled in and only
                // a debug line is logged through Sentry's Logcat adapter. The dialog still closes.
                if (apartmentInfo != null) {
                    ViewUtils.setText(newChatActivity.recipientInput, apartmentInfo.getAddress());
                    // The recipient field shows the address, while the store records the property
                    // ID as its selection.
                    newChatActivity.getApartmentStore().selectProperty(apartmentInfo.getPropertyID());
                } else {
                    SentryLogcatAdapter.d("NewChatActivity", "Selected apartment is null at index: " + value);
                }
                ((Dialog) extra).dismiss();
                return;
            case 4:
                // Kinds 4 and 5 do not call ViewUtils.trackClick here; the VideoFile methods
                // receive the view instead.
                VideoFile.openInViewer((VideoFile) target, (ImageView) widget, (String) extra, view);
                return;
            case 5:
                VideoFile.openInWebView((ImageView) target, (WebView) widget, (String) extra, view);
                return;
            default:
                PaymentManualEntry paymentManualEntry = (PaymentManualEntry) target;
                defaultState = PaymentManualEntry.DEFAULT_STATE;
                paymentManualEntry.getClass();
                ViewUtils.trackClick(view);
                Calendar instance2 = Calendar.getInstance();
                // The calendar is cleared and then given only month and year, so the day is 1 and
                // the time is midnight in the zone with ID "CST". Its millis feed the MM/yyyy text
                // shown in expirationInput.
                instance2.setTimeZone(TimeZone.getTimeZone("CST"));
                instance2.clear();
                DatePicker datePicker2 = (DatePicker) widget;
                instance2.set(Calendar.MONTH, datePicker2.getMonth());
                instance2.set(Calendar.YEAR, datePicker2.getYear());
                EditText editText2 = paymentManualEntry.expirationInput;
                AppLogger appLogger = paymentManualEntry.logger;
                long timeInMillis = instance2.getTimeInMillis();
                appLogger.getClass();
                ViewUtils.setText(editText2, AppLogger.formatDate(timeInMillis, "MM/yyyy"));
                // Month is stored as two digits
                String valueOf = String.valueOf(datePicker2.getMonth() + 1);
                // DatePicker months are zero-based. Month 2 gives "3", padded to "03"; month 11
                // gives "12", which is left as it is.
                if (valueOf.length() == 1) {
                    valueOf = "0".concat(valueOf);
                }
                paymentManualEntry.creditCardExpirationMonth = valueOf;
                // The year is stored as the picker's plain year number, with no padding or
                // truncation.
                paymentManualEntry.creditCardExpirationYear = String.valueOf(datePicker2.getYear());
                ((Dialog) extra).dismiss();
                return;
        }
    }
}
