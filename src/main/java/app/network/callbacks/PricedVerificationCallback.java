package app.network.callbacks;

/**
 * Reports an income-verification result with the screening prices through onResult, or through
 * onFailure, which takes no arguments.
 */
public abstract interface PricedVerificationCallback
{
    public abstract void onResult(Boolean success, io.sentry.internal.debugmeta.c_2 prices);

    public abstract void onFailure();
}
