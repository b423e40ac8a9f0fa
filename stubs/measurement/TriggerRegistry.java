// Stands in for play-services-measurement's trigger registration queue (not served from Maven Central): one
// registration runs at a time; registered marks one in flight and the queue goes on once it finished. owner is the
// measurement object it belongs to.
package measurement;

import java.util.ArrayDeque;

public class TriggerRegistry {
    private final MeasurementLogger logger = new MeasurementLogger();
    public final ArrayDeque<TriggerSource> pending = new ArrayDeque<>();
    public TriggerSource current;
    public boolean registered;
    public final Object owner;

    public TriggerRegistry() {
        this(null);
    }

    public TriggerRegistry(Object owner) {
        this.owner = owner;
    }

    public MeasurementLogger getLogger() {
        return logger;
    }

    /** Drops the registration that just ran. */
    public void clearPendingState() {
        current = null;
    }

    /** Takes the next waiting registration, if any. */
    public void finishRegistration() {
        if (!registered && current == null) {
            current = pending.poll();
            registered = current != null;
        }
    }
}
