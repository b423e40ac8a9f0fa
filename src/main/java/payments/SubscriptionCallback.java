package payments;

import org.json.JSONObject;

import subscription.CreditBoostSubscription;

/**
 * Receives the rent-reporting subscription the backend answered with (null when there is none) and
 * its message, or the error message and field errors.
 */
public interface SubscriptionCallback {

    void onSubscriptionResult(CreditBoostSubscription subscription, String message);

    void onSubscriptionError(String message, JSONObject errors);
}
