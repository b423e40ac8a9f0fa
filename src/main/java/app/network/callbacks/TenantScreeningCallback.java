/*
 * Receives outcomes as onSuccess, onFailure, or onResult with a string and a Boolean.
 */
package app.network.callbacks;

public interface TenantScreeningCallback {
    public abstract void onSuccess();

    public abstract void onFailure();

    public abstract void onResult(String str, Boolean bool);
}
