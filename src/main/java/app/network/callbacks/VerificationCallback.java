/*
 * Receives a Boolean result or a failure, used by checkIncomeVerificationDisabled.
 */
package app.network.callbacks;

public interface VerificationCallback {
    public abstract void onResult(Boolean bool);

    public abstract void onFailure();
}
