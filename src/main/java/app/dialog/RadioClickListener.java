/*
 * Handles the confirm click of two radio dialogs in the reminder editor. Kind 0 maps the checked
 * button to a RepeatFrequency, and any other kind maps it to a ReminderType. Each branch records
 * the click and writes a matched value into the activity's reminderEditViewModel, then schedules a
 * refresh. It closes the dialog whether or not a value matched.
 */
package app.dialog;

import views.ViewUtils;
import app.reminders.types.RepeatFrequency;
import app.reminders.types.ReminderType;
import reminders.CalendarViewModel;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.TelleTor.TelleTor2.ui.reminders.activities.SetRemindersActivity;

// Applies the checked radio option to the reminder being edited.
public final class RadioClickListener implements View.OnClickListener {
    /**
     * 0 selects the frequency mapping. Every other value, including negatives, selects the type
     * mapping.
     */
    public final int kind;
    public final SetRemindersActivity activity;
    /**
     * Read only at click time, so the button checked when the confirm view is tapped decides the
     * result.
     */
    public final RadioGroup group;
    public final Dialog dialog;

    /**
     * Takes kind last, unlike the other dialog listeners here, so the argument order must be
     * checked at each call site.
     */
    public RadioClickListener(SetRemindersActivity setRemindersActivity, RadioGroup radioGroup, Dialog dialog, int i) {
        this.kind = i;
        this.activity = setRemindersActivity;
        this.group = radioGroup;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int noFlag;
        Dialog dialog = this.dialog;
        RadioGroup radioGroup = this.group;
        SetRemindersActivity setRemindersActivity = this.activity;
        switch (this.kind) {
            case 0:
                noFlag = SetRemindersActivity.NO_FLAG;
                setRemindersActivity.getClass();
                ViewUtils.trackClick(view);
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // Only the three listed button ids map to a frequency. No selection (-1) or any
                // other id leaves repeatFrequency unchanged, yet the dialog still closes.
                RepeatFrequency repeatFrequency = checkedRadioButtonId == 2131363818 ? RepeatFrequency.EVERY_WEEK : checkedRadioButtonId == 2131363816 ? RepeatFrequency.EVERY_2_WEEKS : checkedRadioButtonId == 2131363817 ? RepeatFrequency.EVERY_MONTH : null;
                if (repeatFrequency != null) {
                    CalendarViewModel calendarViewModel = setRemindersActivity.reminderEditViewModel;
                    calendarViewModel.repeatFrequency.setValue(repeatFrequency);
                    // A refresh follows every matched choice. There is no comparison with the
                    // current value, so confirming the same frequency again still refreshes.
                    calendarViewModel.scheduleRefresh();
                }
                dialog.dismiss();
                return;
            default:
                noFlag = SetRemindersActivity.NO_FLAG;
                setRemindersActivity.getClass();
                ViewUtils.trackClick(view);
                int checkedRadioButtonId2 = radioGroup.getCheckedRadioButtonId();
                // The same rule holds for the type: an unmatched id leaves reminderType as it was, and
                // the dialog still closes.
                ReminderType reminderType = checkedRadioButtonId2 == 2131363820 ? ReminderType.PAY_RENT : checkedRadioButtonId2 == 2131363819 ? ReminderType.PAY_INTERNET : checkedRadioButtonId2 == 2131363821 ? ReminderType.PAY_UTILITIES : null;
                if (reminderType != null) {
                    CalendarViewModel calendarViewModel2 = setRemindersActivity.reminderEditViewModel;
                    calendarViewModel2.reminderType.setValue(reminderType);
                    // As with frequency, a matched type is set and refreshed even if it equals the
                    // stored one.
                    calendarViewModel2.scheduleRefresh();
                }
                dialog.dismiss();
                return;
        }
    }
}
