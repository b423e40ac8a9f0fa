/*
 * Handles the confirm click of a reminder delete dialog. It looks up the reminder at the stored
 * list position in the activity's RemindersViewModel and removes it. A reminder with a negative id
 * is dropped from the LiveData list on the calling thread; any other reminder is handed to a
 * ReminderRemovalTask on the view model's executor. In every case, including when no reminder
 * exists at that position, the adapter's opened position is cleared and all rows are redrawn.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

import app.reminders.list.ReminderListAdapter;
import app.reminders.model.GroupReminder;

import com.TelleTor.TelleTor2.ui.reminders.activities.RemindersActivity;

import java.util.ArrayList;
import java.util.List;

import views.ViewUtils;

import reminders.ReminderRemovalTask;
import reminders.RemindersViewModel;

public final class ReminderDeleteListener implements DialogInterface.OnClickListener {
    public final RemindersActivity activity;
    public final int position;

    public ReminderDeleteListener(RemindersActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = RemindersActivity.NO_FLAG;
        RemindersActivity activity = this.activity;
        activity.getClass();
        ViewUtils.onDialogClick(dialogInterface, i);

        // Look up the reminder by position
        RemindersViewModel vm = activity.remindersViewModel;
        int pos = this.position;
        GroupReminder reminder = vm.getReminder(pos);
        if (reminder != null) {
            long id = reminder.getId();
            if (id < 0) {
                // Negative id: remove it from the list only
                MutableLiveData rawList = vm.reminders;
                List<GroupReminder> currentList = (List<GroupReminder>) rawList.getValue();
                // The bounds check stops remove(pos) from throwing if the list has shrunk since
                // the dialog opened; with a null list nothing is removed.
                if (currentList != null && pos >= 0 && pos < currentList.size()) {
                    // A copy is edited and posted, so observers receive a new list instance
                    // instead of the one they already hold.
                    ArrayList<GroupReminder> newList = new ArrayList<>(currentList);
                    newList.remove(pos);
                    rawList.setValue(newList);
                    // Re-evaluate empty flag from post-removal list
                    List<GroupReminder> afterRemoval = (List<GroupReminder>) rawList.getValue();
                    // The list is read back after setValue, which stores the value at once on the
                    // main thread. For example, removing position 0 from a one-item list yields an
                    // empty list and isEmpty becomes true.
                    Boolean isEmpty = (afterRemoval == null || afterRemoval.isEmpty());
                    vm.isEmpty.setValue(isEmpty);
                }
            } else {
                // Otherwise remove it on the view model's executor
                ReminderRemovalTask task = new ReminderRemovalTask(vm, activity, reminder, id, pos);
                vm.executor.execute(task);
            }
        }
        ReminderListAdapter adapter = activity.reminderAdapter;
        // -1 clears the adapter's opened position, and the full redraw runs even when nothing was
        // removed.
        adapter.openedPosition = -1;
        adapter.notifyDataSetChanged();
    }
}
