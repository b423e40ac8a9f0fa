/*
 * Keeps the reminder list and an emptiness flag as LiveData, gives bounds-checked access to list
 * items, and writes the signed-in user's rent-reminder flag to Firebase Realtime Database.
 * ReminderRemovalTask reads reminders and posts a shortened list plus a new isEmpty value back on
 * the main thread. The single-thread executor is shut down in onCleared.
 */
package reminders;

import app.reminders.model.GroupReminder;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RemindersViewModel extends ViewModel {

  public final MutableLiveData<List<GroupReminder>> reminders = new MutableLiveData<>();
  /**
   * Not derived from reminders automatically; whoever replaces the list must also set this, as the
   * constructor and ReminderRemovalTask do.
   */
  public final MutableLiveData<Boolean> isEmpty = new MutableLiveData<>();
  public final MutableLiveData updateState = new MutableLiveData<>();
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  public RemindersViewModel() {
    super();
    reminders.setValue(new ArrayList<>());
    List<GroupReminder> list = reminders.getValue();
    // The list was just set to a new empty ArrayList, so isEmpty starts as true.
    isEmpty.setValue(list == null || list.isEmpty());
  }

  /**
   * Updates the current user's hasRentRemindersEnabled flag to the given value.
   */
  public static void updateRentRemindersEnabled2(boolean isEnabled) {
    // Get current authenticated user
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    // With no signed-in user the write is skipped and only a logcat error is recorded.
    if (currentUser == null) {
      SentryLogcatAdapter.e("RemindersViewModel","[updateRentRemindersEnabled()] ❌ No current user logged in");
      return;
    }
    String userId = currentUser.getUid();
    DatabaseReference userAnalyticsRef = FirebaseDatabase.getInstance().getReference().child("allUsers")
	    .child("renterProfiles")
	    .child(userId)
	    .child("analytics")
	    .child("hasRentRemindersEnabled");

    // The same path as userAnalyticsRef in string form; the callback uses it only as error
    // context.
    String path = "allUsers/renterProfiles/" + userId + "/analytics/hasRentRemindersEnabled";
    RentReminderUpdateCallback callback = new RentReminderUpdateCallback(userId, path, isEnabled);
    // setValue is asynchronous: the method returns at once, and the callback sees the outcome
    // later.
    userAnalyticsRef.setValue(isEnabled, callback);
  }


  /**
   * Gets a reminder at the specified index.
   *
   * @param index The index of the reminder
   * @return The reminder at the specified index, or null if index is invalid
   */
  public GroupReminder getReminder(int index) {
    List<GroupReminder> currentReminders = reminders.getValue();
    // Gives null for a null list or an index outside 0 to size minus 1; for example, index 3 on a
    // three-item list is null.
    if (currentReminders != null && index >= 0 && index < currentReminders.size()) {
      return currentReminders.get(index);
    }
    return null;
  }

  @Override
  public final void onCleared() {
    super.onCleared();
    // Clean up resources
    executor.shutdown();
  }
}
