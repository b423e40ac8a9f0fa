// Stand-in for play-services-measurement's app-wide measurement object (not served from Maven Central): the app's
// context and the service client its work goes through.
package analytics;

import android.content.Context;

public class AppConfig {
    public final Context context;
    private final ConditionalPropertyHost host = new ConditionalPropertyHost();

    public AppConfig(Context context) {
        this.context = context;
        host.context = context;
    }

    public ConditionalPropertyHost host() {
        return host;
    }

    /** The measurement logger (ScreeningCallback logs through it). */
    public final measurement.MeasurementLogger logger = new measurement.MeasurementLogger();

    /** A component must exist before it is used. */
    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
