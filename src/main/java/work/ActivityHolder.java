package work;

/** Holds the screen a deferred task acts on. */
public class ActivityHolder {
    public final Object activity;

    public ActivityHolder(Object activity) {
        this.activity = activity;
    }
}
