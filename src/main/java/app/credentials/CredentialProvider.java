package app.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/**
 * A provider that can answer a {@link CredentialRequest}.
 */
public interface CredentialProvider {

    /**
     * Handles a get request.
     *
     * @param context            the calling context
     * @param request            the get request
     * @param cancellationSignal signal for observing cancellation requests
     * @param executor           the callback will take place on this {@link Executor}
     * @param callback           the callback object to be used to notify the response, or the error.
     */
    void onGetCredential(
            Context context,
            CredentialRequest request,
            CancellationSignal cancellationSignal,
            Executor executor,
            CredentialCallback callback);

    /** Whether this provider is available for the current device at this moment. */
    boolean isAvailableOnDevice();

}
