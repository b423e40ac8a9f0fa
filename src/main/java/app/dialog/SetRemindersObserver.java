/*
 * Observer for the editor screen's LiveData streams, where the kind picks which view the value
 * updates. Kind 0 and the default copy formatted time and date strings into their inputs but leave
 * the field unchanged on null or empty. Kinds 3 and 4 show the string label of a reminder type or
 * repeat frequency and clear the field on null. Kind 1 syncs the repeat switch, the repeat
 * section's visibility and the switch tint. Kind 2 enables or dims the delete button.
 */
package app.dialog;

import androidx.lifecycle.Observer;

import app.reminders.types.ReminderType;
import app.reminders.types.RepeatFrequency;

import com.TelleTor.TelleTor2.ui.reminders.activities.SetRemindersActivity;

import views.ViewUtils;

public final class SetRemindersObserver implements Observer {
    public final int kind;
    public final SetRemindersActivity activity;

    public SetRemindersObserver(SetRemindersActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        SetRemindersActivity activity = this.activity;

        switch (kind) {
            case 0: {
                String formattedTime = (String) o;
                int i = SetRemindersActivity.NO_FLAG;
                activity.getClass();
                // Null or empty text keeps the previous value rather than clearing the field,
                // unlike the type and frequency cases below.
                if (formattedTime != null && !formattedTime.isEmpty()) {
                    ViewUtils.setText(activity.timeInput, formattedTime);

                    return;
                }
                return;
            }
            case 1: {
                Boolean isRepeat = (Boolean) o;
                // A null flag counts as false.
                ViewUtils.setChecked(activity.repeatSwitch, Boolean.TRUE.equals(isRepeat));
                activity.setRepeatVisible(Boolean.TRUE.equals(isRepeat));
                // The tint reads the switch after setChecked, so it follows the state that was
                // just set.
                activity.applySwitchTint(activity.repeatSwitch.isChecked());

                return;
            }
            case 2: {
                Boolean canDelete = (Boolean) o;
                int i = SetRemindersActivity.NO_FLAG;
                activity.getClass();
                boolean isEnabled = canDelete.booleanValue();
                activity.deleteButton.setEnabled(isEnabled);
                // A disabled button is drawn at half opacity and an enabled one at full opacity,
                // so the state is visible as well as enforced.
                activity.deleteButton.setAlpha(isEnabled ? 1.0f : 0.5f);

                return;
            }
            case 3: {
                ReminderType reminderType = (ReminderType) o;
                if (reminderType != null) {
                    // The enum's labelRes string resource supplies the displayed text; null clears
                    // the field so no earlier label remains.
                    ViewUtils.setText(activity.typeInput, activity.getString(reminderType.labelRes));

                    return;
                }
                ViewUtils.setText(activity.typeInput, "");

                return;
            }
            case 4: {
                RepeatFrequency repeatFrequency = (RepeatFrequency) o;
                if (repeatFrequency != null) {
                    // Shows the frequency's string label in the same way; null empties the field.
                    ViewUtils.setText(activity.frequencyInput, activity.getString(repeatFrequency.labelRes));

                    return;
                }
                ViewUtils.setText(activity.frequencyInput, "");

                return;
            }
            default: {
                String formattedDate = (String) o;
                int i = SetRemindersActivity.NO_FLAG;
                activity.getClass();
                // Empty date text is ignored, as in the time case, so the previous date stays
                // shown.
                if (formattedDate != null && !formattedDate.isEmpty()) {
                    ViewUtils.setText(activity.dateInput, formattedDate);
                    return;
                }

                return;
            }
        }
    }
}
