package messaging;

/** Holds the screen a callback reports back to. */
public class ActivityReference {
    public final Object activity;

    public ActivityReference(Object activity) {
        this.activity = activity;
    }
}
