/*
 * Handles a failed Firebase task in one of two ways, chosen by which constructor built the
 * listener. The first constructor sets mode 0 for the screening attestation fetch: it logs the
 * error and posts a failed ApartmentResult with a localized message to a LiveData. The second sets
 * mode 1 for the token exchange: it logs the request parameters and exception, then calls the
 * handler's onFailure. Because owner and source are typed as Object, each branch casts them to the
 * types its constructor stored.
 */
package app.callbacks2;

import app.callbacks.MultiPurposeHandler;

import app.listeners.AppLogger;

import app.network.callbacks.PlaidLinkManager;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.HashMap;

import results.ApartmentResult;

public final class FailureListener implements OnFailureListener {
    /**
     * Set only by the constructors, to 0 or 1, so each branch's casts match the types actually
     * stored.
     */
    public final int mode;
    public final HashMap params;
    public final Object owner;
    public final Object source;

    public FailureListener(HashMap hashMap, MutableLiveData liveData, SendRentalPacket sendRentalPacket) {
        this.mode = 0;
        this.params = hashMap;
        this.owner = liveData;
        this.source = sendRentalPacket;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        switch (this.mode) {
            case 0:
                // The logcat entry includes the exception itself, so the stack trace is kept
                // alongside the message.
                io.sentry.android.core.SentryLogcatAdapter.e("ContentValues", "[TenantApplicationService - fetchRequiredScreeningAttestations()] ❌ Firebase call failed: " + exc.getMessage(), exc);
                String message = new StringBuilder("[TenantApplicationService - fetchRequiredScreeningAttestations()] Firebase call failed:").append(exc.getMessage()).toString();
                HashMap hashMap = new HashMap();
                hashMap.put("data", this.params);
                hashMap.put("error", exc.getMessage());
                new AppLogger();
                AppLogger.logError(message, hashMap);
                ((MutableLiveData) this.owner).postValue(new ApartmentResult(false, null, ((SendRentalPacket) this.source).getString(R.string.error_fetching_user_attestations_please_try_refreshing_page)));
                return;
            // Covers mode 1, the only other value the constructors set.
            default:
                PlaidLinkManager plaidLinkManager = (PlaidLinkManager) this.owner;
                plaidLinkManager.getClass();
                HashMap failureData = new HashMap();
                failureData.put("parameters", this.params);
                failureData.put("exception", exc);
                plaidLinkManager.appLogger.getClass();
                // The map carries the original request parameters and the exception object itself,
                // not just its message.
                AppLogger.logError("getAccessTokenFromPublicToken failure", failureData);
                ((MultiPurposeHandler) this.source).onFailure();
                return;
        }
    }

    public FailureListener(PlaidLinkManager plaidLinkManager, HashMap hashMap, MultiPurposeHandler multiPurposeHandler) {
        this.mode = 1;
        this.owner = plaidLinkManager;
        this.params = hashMap;
        this.source = multiPurposeHandler;
    }
}
