package app.network.callbacks;

/**
 * Reports a verification result through onResult, or through onFailure, which takes no arguments.
 */
public abstract interface VerificationCallback2
{
    public abstract void onResult(Boolean success, io.sentry.internal.debugmeta.c_2 errors);

    public abstract void onFailure();
}
