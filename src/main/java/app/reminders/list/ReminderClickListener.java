/*
 * Handles taps on a reminder row's edit and delete buttons. Both paths fetch the reminder from the
 * activity's view model, using the row position captured when the adapter bound the row. Editing
 * starts SetRemindersActivity with the reminder's fields as extras. Deleting shows a yes/no dialog
 * whose yes button passes the activity and position to ReminderDeleteListener. Either way the row
 * is then reset and the adapter's openedPosition is cleared, even when no presenter or reminder
 * was found.
 */
package app.reminders.list;

import app.dialog.ReminderDeleteListener;
import app.reminders.model.GroupReminder;
import app.reminders.types.ReminderType;
import app.ui.listeners.MultiTypeHandler;
import views.ViewUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.reminders.activities.RemindersActivity;
import com.TelleTor.TelleTor2.ui.reminders.activities.SetRemindersActivity;

public final class ReminderClickListener implements View.OnClickListener {
    public final int action;
    public final ReminderListAdapter adapter;
    /**
     * Row index at bind time; the adapter creates a fresh listener on every getView call, so this
     * matches the row's current position.
     */
    public final int position;
    public final ReminderViewHolder holder;

    public ReminderClickListener(ReminderListAdapter adapter, int position, ReminderViewHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ReminderViewHolder holder = this.holder;
        int position = this.position;
        ReminderListAdapter adapter = this.adapter;
        int action = this.action;

        // action 0 opens the reminder for editing, any other value asks to delete it
        switch (action) {
            case 0: {
                ViewUtils.trackClick(v);
                MultiTypeHandler presenter = adapter.presenter;

                if (presenter != null) {
                    // The presenter's target must be a RemindersActivity, or this cast throws.
                    RemindersActivity activity = (RemindersActivity) presenter.target;
                    GroupReminder reminder = activity.remindersViewModel.getReminder(position);

                    if (reminder != null) {
                        Intent intent = new Intent(activity, SetRemindersActivity.class);
                        intent.putExtra("reminder_title", reminder.getTitle());
                        intent.putExtra("reminder_date", reminder.getDate());
                        intent.putExtra("reminder_time", reminder.getTime());
                        intent.putExtra("reminder_repeats", reminder.isRepeats());

                        // The frequency extra is left out entirely when the reminder has none,
                        // rather than stored as null.
                        if (reminder.getFrequency() != null) {
                            intent.putExtra("reminder_frequency_enum", reminder.getFrequency().name());
                        }

                        String title = reminder.getTitle();
                        ReminderType matchedType = null;

                        // Recovers the reminder's type by comparing its title with each type's
                        // label string; the first equal label wins, and a custom title that
                        // matches none leaves the type extra unset.
                        for (ReminderType type : ReminderType.values()) {
                            if (activity.getString(type.labelRes).equals(title)) {
                                matchedType = type;
                                break;
                            }
                        }

                        if (matchedType != null) {
                            intent.putExtra("reminder_text_enum", matchedType.name());
                        }

                        intent.putExtra("reminder_position", position);
                        intent.putExtra("is_editing", true);
                        intent.putExtra("reminder_group_id", reminder.getGroupId());
                        activity.startActivity(intent);
                    }
                }

                // Runs whether or not an activity was started, so the row's buttons are hidden and
                // no row stays marked as open.
                ReminderListAdapter.resetRow(holder);
                adapter.openedPosition = -1;
            }
            break;

            default: {
                ViewUtils.trackClick(v);
                MultiTypeHandler presenter = adapter.presenter;

                if (presenter != null) {
                    RemindersActivity activity = (RemindersActivity) presenter.target;
                    GroupReminder reminder = activity.remindersViewModel.getReminder(position);

                    if (reminder != null) {
                        new AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.delete_reminder_title))
                                .setMessage(activity.getString(R.string.delete_reminder, reminder.getTitle()))
                                .setPositiveButton(android.R.string.yes, new ReminderDeleteListener(activity, position))
                                .setNegativeButton(android.R.string.no, null)
                                .show();
                    }
                }

                ReminderListAdapter.resetRow(holder);
                adapter.openedPosition = -1;
            }
            break;
        }
    }
}
