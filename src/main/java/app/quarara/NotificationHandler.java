/*
 * Handles incoming notification data: it turns every non-null value into a string and, when the
 * data is recognized as a session notification carrying a code, passes that code to the shared
 * instance for handling.
 */
package app.quarara;

import java.util.HashMap;
import java.util.Set;

public final class NotificationHandler implements DataCallback {

  @Override
  public final void onData(HashMap data) {
    HashMap openIOData = new HashMap();
    for (String key : (Set<String>) data.keySet()) {
      Object value = data.get(key);
      // Entries with null values are dropped, not stored as null.
      if (value != null) {
        openIOData.put(key, value.toString());
      }
    }

    QuararaSdk quarara = QuararaSdk.sharedInstance;

    try {
      if (QuararaSdk.isQuararaNotification(openIOData)) {
        String code = (String) openIOData.get("cobrowseio-code");
        if (code != null) {
          quarara.handleCode(code, new MaintenanceRequest());
        }
      }
    } catch (Throwable e) {
      io.sentry.android.core.SentryLogcatAdapter.w("QuararaIO", "Error processing notification " + e);
    }
  }
}
