/*
 * Turns the OkHttp reply to the tenant-screening createCheckoutSession call into an
 * ApartmentResult posted to resultData. Transport and parse failures are logged through AppLogger
 * with parameters from TenantAuth.buildTenantParams and post the exception message. A non-2xx
 * status or a missing body posts a failure whose message is the raw body.
 */
package app.checkout;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.listeners.AppLogger;
import io.sentry.android.core.SentryLogcatAdapter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONObject;
import results.ApartmentResult;

import java.io.IOException;

/**
 * Answer of the checkout-session request: the payment intent's client secret, the publishable key,
 * the customer and its ephemeral key go to resultData as CheckoutDetails; any failure posts a
 * failed result with the reason, logged with the submission and screening ids.
 */
public final class CheckoutSessionCallback implements Callback {
    public final TenantAuth auth;
    public final Context context;
    public final MutableLiveData resultData;
    public final String submissionId;
    public final String screeningId;

    public CheckoutSessionCallback(TenantAuth auth, Context context, MutableLiveData resultData, String submissionId, String screeningId) {
        this.auth = auth;
        this.context = context;
        this.resultData = resultData;
        this.submissionId = submissionId;
        this.screeningId = screeningId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        new AppLogger().logMessageWithData("[tenantScreening-createCheckoutSession()] \u274c " + e.getMessage(), TenantAuth.buildTenantParams(submissionId, screeningId));
        resultData.postValue(new ApartmentResult(false, null, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body once; a missing body stays null, and the next check treats it
        // as a failure.
        String body = response.body() == null ? null : response.body().string();
        if (!response.isSuccessful() || body == null) {
            // HTTP failures go to Logcat at info level with tag "b", not through AppLogger.
            SentryLogcatAdapter.i("b", "[tenantScreening-createCheckoutSession()] \u274c HTTP " + response.code());
            // The failure message is the server's body text; it is null when the body was missing.
            resultData.postValue(new ApartmentResult(false, null, body));
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            CheckoutDetails details = new CheckoutDetails();
            // getString throws when "paymentIntent" or "publishableKey" is absent, which sends
            // control to the catch and posts a failure.
            details.paymentIntentSecret = json.getString("paymentIntent");
            details.publishableKey = json.getString("publishableKey");
            // optString with a null fallback lets "customer" and "ephemeralKey" be absent; the
            // fields then stay null.
            details.customerId = json.optString("customer", null);
            details.ephemeralKey = json.optString("ephemeralKey", null);
            resultData.postValue(new ApartmentResult(true, details, null));
        } catch (Exception e) {
            new AppLogger().logMessageWithData("[tenantScreening-createCheckoutSession()] \u274c JSON error: " + e.getMessage(), TenantAuth.buildTenantParams(submissionId, screeningId));
            resultData.postValue(new ApartmentResult(false, null, e.getMessage()));
        }
    }
}
