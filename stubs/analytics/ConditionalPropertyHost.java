// Stand-in for play-services-measurement's service client (not served from Maven Central): holds the bound service, if any, runs posted work on one worker thread and logs.
package analytics;

import android.util.Log;

import control.ControlMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConditionalPropertyHost {
    public ConditionalPropertyService service;
    private final Logs logs = new Logs();
    private final ControlMessage controlMessage = new ControlMessage(this);
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    public long lastServiceCall;

    public Logs logs() {
        return logs;
    }

    public ControlMessage controlMessage() {
        return controlMessage;
    }

    public void afterServiceCall() {
        lastServiceCall = System.currentTimeMillis();
    }

    public void post(Runnable task) {
        worker.execute(task);
    }

    public ConditionalPropertyFilter createFilter(boolean includeAll) {
        return new ConditionalPropertyFilter(includeAll);
    }

    public static final class Logs {
        public final Channel errors = new Channel(Log.ERROR);
        public final Channel errorLogger = errors;
        public final Channel warnings = new Channel(Log.WARN);
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message, Object... args) {
            StringBuilder text = new StringBuilder(message);
            for (Object arg : args) {
                text.append(", ").append(arg);
            }
            Log.println(priority, "Measurement", text.toString());
        }

        public void logPair(String message, Object first, Object second) {
            log(message, first, second);
        }

        public void logTriple(String message, Object first, Object second, Object third) {
            log(message, first, second, third);
        }
    }

    /** The app's context, set by the measurement object that owns this client. */
    public android.content.Context context;

    public void ensureWorkerThread() {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void ensureInitialized() {
        if (context == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** The log the user-property queries write to. */
    public Logs zzj() {
        return logs;
    }

    /** Marks the service call done (the user-property queries' name for afterServiceCall). */
    public void release() {
        afterServiceCall();
    }

    private final ConditionalPropertyUtils utils = new ConditionalPropertyUtils();

    public ConditionalPropertyUtils getUtils() {
        return utils;
    }
}
