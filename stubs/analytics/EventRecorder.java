// Stand-in for play-services-measurement's event logger (not served from Maven Central): keeps the events recorded
// in this process, each with the app id it was logged for.
package analytics;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.ArrayList;
import java.util.List;

public class EventRecorder {
    private final ConditionalPropertyUtils utils = new ConditionalPropertyUtils();
    public final List<AnalyticsEvent> events = new ArrayList<>();
    public final List<String> appIds = new ArrayList<>();

    public ConditionalPropertyUtils utils() {
        return utils;
    }

    public Clock clock() {
        return DefaultClock.getInstance();
    }

    public synchronized void record(AnalyticsEvent event, String appId) {
        events.add(event);
        appIds.add(appId);
    }
}
