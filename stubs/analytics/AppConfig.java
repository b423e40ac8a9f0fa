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
}
