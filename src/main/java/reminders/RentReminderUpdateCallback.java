/*
 * Receives the outcome of the write of the rent-reminders flag. On failure it reports the error
 * with the user id, intended value and path as context.
 */
package reminders;

import app.listeners.AppLogger;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

// Callback for completion of USER reminder flag update.
public final class RentReminderUpdateCallback implements DatabaseReference.CompletionListener {

  public final String userId;
  public final boolean enabled;
  public final String path;

  public RentReminderUpdateCallback(String userId, String path, boolean enabled) {
    this.userId = userId;
    this.enabled = enabled;
    this.path = path;
  }

  @Override
  public final void onComplete(DatabaseError error, DatabaseReference ref) {
    // A null error means the write succeeded, and nothing is done.
    if (error != null) {
      HashMap<String, Object> errorContext = new HashMap<>();
      errorContext.put("userId", userId);
      errorContext.put("enabled", enabled);
      errorContext.put("path", path);
      // The same error goes to two places: the app logger with the context map, and logcat through
      // Sentry's adapter.
      new AppLogger().reportException(error.toException(), errorContext);
      SentryLogcatAdapter.e("RemindersViewModel", "[updateRentRemindersEnabled] ❌ Failed to update rent reminders enabled flag", error.toException());
    }
  }
}
