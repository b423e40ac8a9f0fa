package services;

/**
 * Told once whether a cloud call finished: onSuccess after the result was taken in, onFailure when
 * the call failed.
 */
public interface CompletionCallback {
    void onSuccess();

    void onFailure();
}
