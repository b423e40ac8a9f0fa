package app.permissions;

import app.network.callbacks.VerificationCallback;
import app.network.callbacks.PricedVerificationCallback;

/**
 * Hands the pending screening's incomeVerificationDisabled flag on to the caller's callback,
 * together with the screening prices; a failed read stays a failure.
 */
public final class ServicePermission implements VerificationCallback {
    public final PricedVerificationCallback callback;
    public final io.sentry.internal.debugmeta.c_2 prices;

    public ServicePermission(PricedVerificationCallback callback, io.sentry.internal.debugmeta.c_2 prices) {
        this.callback = callback;
        this.prices = prices;
    }

    @Override
    public void onResult(Boolean disabled) {
        callback.onResult(disabled, prices);
    }

    @Override
    public void onFailure() {
        callback.onFailure();
    }
}
