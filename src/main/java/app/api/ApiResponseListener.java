package app.api;

import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;

import services.ResponseCallback;

/**
 * Hears how a credit-report enrollment request went: onError gets the message to show and any
 * error data, onApiError the subscription the request was about with its message.
 */
public interface ApiResponseListener extends ResponseCallback {
    void onApiError(WellaDorSubscriptionDetails subscription, String message);
}
