package app.quarara.lifecycle;

/**
 * Base of the SDK's components: each keeps the two objects it was made with (its host and its model). A
 * component that listens for a broadcast hears it through onBroadcastReceived.
 */
public abstract class ForegroundTrackerBase {
    public Object host;
    public Object model;

    public ForegroundTrackerBase() {
    }

    public ForegroundTrackerBase(Object host, Object model) {
        this.host = host;
        this.model = model;
    }

    /** Called by the receiver this component registered; components that register one override it. */
    public void onBroadcastReceived() {
    }
}
