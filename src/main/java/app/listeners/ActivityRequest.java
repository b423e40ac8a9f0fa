package app.listeners;

/** An activity and the logger that acts on it (DialogClickHandler kind 2 restarts the activity through it). */
public final class ActivityRequest {
    public final Object logger;
    public final Object activity;

    public ActivityRequest(Object logger, Object activity) {
        this.logger = logger;
        this.activity = activity;
    }
}
