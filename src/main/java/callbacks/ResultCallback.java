package callbacks;

/**
 * Outcome of a save: success or failure, with no payload.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
