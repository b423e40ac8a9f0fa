package app.quarara;

/**
 * error is null on success. The type of raw depends on the caller.
 */
public interface ResultCallback {
    void onResult(Error error, Object raw);
}
