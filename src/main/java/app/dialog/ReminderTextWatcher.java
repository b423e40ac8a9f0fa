/*
 * After each edit, copies the trimmed text of the activity's dateInput (kind 0) or timeInput (any
 * other kind) into the reminder view model's text or title field. beforeTextChanged and
 * onTextChanged do nothing for either kind, so all the work happens in afterTextChanged, once the
 * edit is complete. The watcher reads the activity's field instead of the Editable it is given, so
 * it must be attached to that same input.
 */
package app.dialog;

import reminders.CalendarViewModel;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.ui.reminders.activities.SetRemindersActivity;

// Pushes the typed date or time text into the reminder view model.
public final class ReminderTextWatcher implements TextWatcher {
    public final int kind;
    /**
     * Supplies both the input views and reminderEditViewModel on each call.
     */
    public final SetRemindersActivity activity;

    public ReminderTextWatcher(SetRemindersActivity setRemindersActivity, int i) {
        this.kind = i;
        this.activity = setRemindersActivity;
    }

    // Unused no-op handlers.
    private final void skipBeforeDateChange(int i, int i1, int i2, CharSequence sequence) {}

    private final void skipBeforeTimeChange(int i, int i1, int i2, CharSequence sequence) {}

    private final void skipDateChange(int i, int i1, int i2, CharSequence sequence) {}

    private final void skipTimeChange(int i, int i1, int i2, CharSequence sequence) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        SetRemindersActivity setRemindersActivity = this.activity;
        switch (this.kind) {
            case 0:
                CalendarViewModel calendarViewModel = setRemindersActivity.reminderEditViewModel;
                // A null getText becomes empty and surrounding spaces are trimmed, so typing " x "
                // stores "x".
                String dateText = setRemindersActivity.dateInput.getText() != null ? setRemindersActivity.dateInput.getText().toString().trim() : "";
                calendarViewModel.getClass();
                if (dateText == null) {
                    dateText = "";
                }
                MutableLiveData mutableLiveData = calendarViewModel.text;
                // Comparing before setting means an edit that only adds or removes surrounding
                // whitespace schedules no refresh.
                if (!dateText.equals(mutableLiveData.getValue())) {
                    mutableLiveData.setValue(dateText);
                    calendarViewModel.scheduleRefresh();
                    return;
                }
                return;
            default:
                CalendarViewModel calendarViewModel2 = setRemindersActivity.reminderEditViewModel;
                String timeText = setRemindersActivity.timeInput.getText() != null ? setRemindersActivity.timeInput.getText().toString().trim() : "";
                calendarViewModel2.getClass();
                if (timeText == null) {
                    timeText = "";
                }
                // Typed time lands in title, the same field the time picker in MultiClickListener
                // writes, so typed and picked times share one slot.
                MutableLiveData mutableLiveData2 = calendarViewModel2.title;
                if (!timeText.equals(mutableLiveData2.getValue())) {
                    mutableLiveData2.setValue(timeText);
                    calendarViewModel2.scheduleRefresh();
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Both kinds return at once; no state changes before the edit is applied.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
