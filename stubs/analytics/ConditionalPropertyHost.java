// Stand-in for play-services-measurement's service client (not served from Maven Central): holds the bound service, if any, runs posted work on one worker thread and logs (measurement.MeasurementLogger).
package analytics;

import control.ControlMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConditionalPropertyHost {
    public ConditionalPropertyService service;
    private final measurement.MeasurementLogger logs = new measurement.MeasurementLogger();
    private final ControlMessage controlMessage = new ControlMessage(this);
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    public long lastServiceCall;

    public measurement.MeasurementLogger logs() {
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
    public measurement.MeasurementLogger zzj() {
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
