package app.clicks;

import java.util.concurrent.Callable;

/**
 * Retry offered after the Plaid access-token exchange failed: dismissing the message starts the
 * same exchange again with the same tokens.
 */
public final class PaymentMethodChannel implements Callable<Object> {
    public final PlaidAccessTokenCallback callback;
    public final String publicToken;
    public final String metadata;
    public final String paymentMethodId;

    public PaymentMethodChannel(PlaidAccessTokenCallback callback, String publicToken, String metadata, String paymentMethodId) {
        this.callback = callback;
        this.publicToken = publicToken;
        this.metadata = metadata;
        this.paymentMethodId = paymentMethodId;
    }

    @Override
    public Object call() {
        callback.activity.exchangePublicToken(publicToken, metadata, paymentMethodId);
        return null;
    }
}
