package services;

/**
 * Told whether a new verification code was sent: onSuccess when the cloud call answered with data,
 * onFailure when it failed.
 */
public interface VerificationCallback {
    void onSuccess();

    void onFailure();
}
