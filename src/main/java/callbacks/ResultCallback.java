package callbacks;

/**
 * Outcome of a save: success or failure, with no payload.
 */
public interface ResultCallback {
    void onSuccess();

    /** The outcome with its flag; by default the flag is dropped. */
    default void onSuccess(Boolean result) {
        onSuccess();
    }

    void onFailure();
}
