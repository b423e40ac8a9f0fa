/*
 * Builds event payloads as maps tagged with a type. Fresh events get a UTC timestamp, and screen
 * events describe an activity and whether it is in the foreground.
 */
package app.quarara;

import android.app.Activity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public final class EventMap extends HashMap {
  public final String type;

  public EventMap(String type) {
    this.type=type;
    SimpleDateFormat sharedFormat = DateFormatHolder.format;
    Date date = new Date();
    DateFormat dateFormat = DateFormatHolder.format;
    // The zone is set on the shared formatter itself, so every later use of it formats in UTC.
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    put("timestamp", dateFormat.format(date));
  }

  public EventMap(Activity activity, boolean state) {
    this("screen");
    put("type", "Screen");
    // With a null activity, class and title are still stored as null keys.
    if(activity != null) {
      Object title = activity.getTitle().toString();
      String className = activity.getClass().getName();
      put("class", className);
      put("title", title);
    } else {
      put("class", null);
      put("title", null);
    } if(state) {
      put("state", "active");
    } else {
      put("state", "background");
    }
  }

  /**
   * Copies an existing map as it stands and adds no timestamp.
   */
  public EventMap(String type, HashMap map) {
    super(map);
    this.type=type;
  }
}
