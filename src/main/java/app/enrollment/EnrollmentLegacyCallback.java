package app.enrollment;

import app.api.ApiResponseListener;
import app.applications.EnrollmentCallback;
import app.applications.EnrollmentFlow;
import app.applications.WellaDorEnrollment;

import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;

import org.json.JSONObject;

/**
 * Kind 1: the legacy enrollment request's answer, handed to the enrollment callback as a LEGACY
 * result: the subscription that came back, or the message to show.
 */
public final class EnrollmentLegacyCallback implements ApiResponseListener {
    public final int kind;
    public final Object manager;
    public final EnrollmentCallback callback;

    public EnrollmentLegacyCallback(int kind, Object manager, EnrollmentCallback callback) {
        this.kind = kind;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onApiError(WellaDorSubscriptionDetails subscription, String message) {
        // A missing amount counts as 0.0, as in the new flow.
        double amount = subscription.getAmount() != null ? subscription.getAmount().doubleValue() : 0.0d;
        callback.onSuccess(EnrollmentFlow.LEGACY, new WellaDorEnrollment(subscription.isShouldChargeOwner(), amount, subscription.isEnrolled(), subscription));
    }

    @Override
    public void onError(String message, JSONObject data) {
        callback.onFailure(EnrollmentFlow.LEGACY, message);
    }
}
