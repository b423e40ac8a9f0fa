package reminders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.database.ReminderDatabaseHelper;

import app.helpers.ReminderHelper;

import app.reminders.model.GroupReminder;

import app.reminders.types.ReminderType;

import java.util.ArrayList;
import java.util.List;

/**
 * A Runnable task that removes a reminder group and drops it from the view model's list.
 */
public final class ReminderRemovalTask implements Runnable {

  public final RemindersViewModel viewModel;
  public final Context context;
  public final GroupReminder reminder;
  public final long groupId;
  public final int index;

  public ReminderRemovalTask(RemindersViewModel viewModel,
      Context context, GroupReminder reminder, long groupId, int index) {
    this.viewModel = viewModel;
    this.context = context;
    this.reminder = reminder;
    this.groupId = groupId;
    this.index = index;
  }

  @Override
  public final void run() {
    Context appContext = context.getApplicationContext();
    ReminderDatabaseHelper dbHelper =
        new ReminderDatabaseHelper(appContext, 1);
    // A negative group id on the reminder means it has none, so the id passed to the constructor
    // is used instead.
    long targetGroupId = (reminder.getGroupId() >= 0) ? reminder.getGroupId() : groupId;

    ArrayList<Long> ids = dbHelper.getReminderIdsForGroup(targetGroupId);
    String reminderTitle = reminder.getTitle();

    // Find the ReminderType by comparing against the localized titles.
    ReminderType reminderType = null;
    // The type is found by matching the localized title. If no title matches, nothing is
    // cancelled, but the group is still deleted below.
    for (ReminderType type : ReminderType.values()) {
      if (context.getString(type.labelRes).equals(reminderTitle)) {
        reminderType = type;
        break;
      }
    }

    // Hand the group's ids to the helper when a matching type was found.
    if (reminderType != null && !ids.isEmpty()) {
      ReminderHelper.cancelAlarms(appContext, ids, reminderType);
    }

    // Delete the reminder group from the database.
    int deleted = dbHelper.deleteReminderGroup(targetGroupId);
    // The LiveData list changes only when the database reported at least one deleted row.
    if (deleted > 0) {
      // If deletion was successful, post the updated list back to the main thread
      // so that the UI (observing LiveData) can update.
      new Handler(Looper.getMainLooper()).post(() -> {
        MutableLiveData<List<GroupReminder>> remindersLiveData = viewModel.reminders;
        List<GroupReminder> currentList = remindersLiveData.getValue();
        // The reminder is looked up in the current list. If it is no longer there, the
        // list is left untouched.
        int position = (currentList != null) ? currentList.indexOf(reminder) : -1;
        if (position >= 0) {
          // The list is copied, so the list held by the LiveData is never mutated in place.
          List<GroupReminder> updatedList = new ArrayList<>(currentList);
          updatedList.remove(position);
          remindersLiveData.setValue(updatedList);
          viewModel.isEmpty.setValue(updatedList.isEmpty());
        }
      });
    }
  }
}
