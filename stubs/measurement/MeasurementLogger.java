// Stands in for play-services-measurement's logger (not served from Maven Central): one channel per level.
package measurement;

import android.util.Log;

public class MeasurementLogger {
    public final Channel errorLog = new Channel(Log.ERROR);
    public final Channel debugLog = new Channel(Log.DEBUG);
    public final Channel channel = new Channel(Log.WARN);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void error(String message, Object value) {
            Log.println(priority, "Measurement", message + ": " + value);
        }

        public void log(String message, Object value) {
            error(message, value);
        }
    }
}
