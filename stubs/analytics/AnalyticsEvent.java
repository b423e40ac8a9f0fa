// Stand-in for play-services-measurement's event parcel (not served from Maven Central): one logged event.
package analytics;

import android.os.Bundle;

public class AnalyticsEvent {
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestamp;

    public AnalyticsEvent(String name, Bundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
