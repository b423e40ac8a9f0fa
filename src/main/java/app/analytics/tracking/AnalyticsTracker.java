/*
 * Declares what an analytics tracker implementation must provide. It exposes its shared
 * AnalyticsState, records gestures, actions and named events with metadata maps, reads and sets
 * per-context and global properties, names the current screen for an activity, and logs errors
 * with a priority and an optional exception.
 */
package app.analytics.tracking;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public interface AnalyticsTracker {

    AnalyticsState getState();

    void trackGesture(UserActionType type, LinkedHashMap elementMap);

    void trackAction(UserActionType actionType, String elementId, Map extraMetadata);

    Map getProperties();

    void setProperties(Map metadata, Object context);

    void setGlobalProperties(LinkedHashMap metadata);

    void setScreenName(Activity activity, String screenName);

    void trackEvent(String eventName, String detail, Map metadata);

    void logError(String errorMessage, int priority, Throwable exception, Map metadata);
}
