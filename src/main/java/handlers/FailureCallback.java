package handlers;

/**
 * Told that an operation failed, with the exception it failed with.
 */
public interface FailureCallback {

    void onFailure(Exception exception);
}
