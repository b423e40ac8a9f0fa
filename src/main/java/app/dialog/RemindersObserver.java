/*
 * Observer shared by several LiveData streams of the reminders screen; the kind chooses how the
 * new value is read. Kind 0 takes a reminder list and swaps it into the adapter, ignoring null.
 * Kind 1 takes the empty flag, switches between the empty-state layout and the list, and passes
 * the flag's inverse to RemindersViewModel.updateRentRemindersEnabled2. Any other kind treats the
 * value as an update flag and shows a success dialog when the flag is true.
 */
package app.dialog;

import android.view.View;

import androidx.lifecycle.Observer;

import app.listeners.AppLogger;
import app.reminders.list.ReminderListAdapter;
import app.reminders.model.GroupReminder;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.reminders.activities.RemindersActivity;

import java.util.List;

import reminders.RemindersViewModel;

public final class RemindersObserver implements Observer {
    public final int kind;
    public final RemindersActivity activity;

    public RemindersObserver(RemindersActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        RemindersActivity activity = this.activity;
        switch (kind) {
            case 0: {
                List<GroupReminder> reminders = (List<GroupReminder>) o;
                if (reminders != null) {
                    ReminderListAdapter adapter = activity.reminderAdapter;
                    // The list is assigned by reference, not copied, and the full redraw rebinds
                    // every row against it.
                    adapter.reminders = reminders;
                    adapter.notifyDataSetChanged();

                    return;
                }
                int i = RemindersActivity.NO_FLAG;
                activity.getClass();
                break;
            }
            case 1: {
                Boolean isEmpty = (Boolean) o;
                int i = RemindersActivity.NO_FLAG;
                activity.getClass();
                // Exactly one of the two views is visible at a time: true shows the empty state
                // and hides the list, false does the reverse.
                if (isEmpty) {
                    activity.emptyStateLayout.setVisibility(View.VISIBLE);
                    activity.remindersList.setVisibility(View.GONE);
                } else {
                    activity.emptyStateLayout.setVisibility(View.GONE);
                    activity.remindersList.setVisibility(View.VISIBLE);
                }
                activity.remindersViewModel.getClass();
                // The enabled value is the inverse of empty, so a non-empty list passes true and
                // an empty one passes false.
                RemindersViewModel.updateRentRemindersEnabled2(!isEmpty);
                break;
            }
            default: {
                Boolean updateRequired = (Boolean) o;
                // Show the success dialog once, then reset the flag
                int i = RemindersActivity.NO_FLAG;
                RemindersActivity activity2 = activity;
                activity2.getClass();
                if (Boolean.TRUE.equals(updateRequired)) {
                    AppLogger appLogger = new AppLogger();
                    appLogger.showDialog(activity2, true, false, activity2.getString(R.string.success), activity2.getString(R.string.updating_reminder_confirm), null);
                    // Posting false right after the dialog makes this observer fire again with
                    // false, which fails the TRUE check. LiveData also redelivers its latest value
                    // to a new observer, so resetting the flag keeps the dialog from reappearing
                    // when the screen subscribes again.
                    activity2.remindersViewModel.updateState.setValue(Boolean.FALSE);
                }
                break;
            }
        }
    }
}
