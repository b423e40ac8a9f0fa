/*
 * Completes one WellaDor subscription request by turning OkHttp's outcome into a single
 * ApartmentResult posted to the caller's LiveData. WellaDorCompleteListener builds the request and
 * creates this callback with the same JSON body and an operation code. Here that code picks the
 * endpoint name used in log messages and the Gson target type. Network failures, non-2xx statuses
 * and missing or unparsable bodies all post a failure with a message, while a parsed body posts
 * success with the model as payload. Each logged request map goes through
 * WellaDorService.buildRequestMap, so the ID token never appears in it.
 */
package app.wellador;

import app.callbacks.BaseApplication;

import utils.MapUtils;

import app.listeners.AppLogger;

import results.ApartmentResult;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentCancellation;
import com.TelleTor.TelleTor2.ui.payments.models.ReactivationResponse;
import com.google.gson.Gson;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Turns the HTTP outcome of a credit boost call into one ApartmentResult. The payload type depends
 * on the operation: 0 gives WellaDorSubscriptionDetails, 1 gives PaymentCancellation, and any
 * other value gives ReactivationResponse. Observers must cast according to the call they made.
 */
public final class WellaDorCallback implements Callback {

    /**
     * Read only by the two switches: 0 and 1 have their own branches, and any other value, such as
     * the 2 the listener passes, falls to the reactivate branch.
     */
    public final int operation;

    /**
     * Used only for error logging, and it still holds idToken; every logError call passes it
     * through buildRequestMap, which strips the token from a copy.
     */
    public final JSONObject requestBody;
    /**
     * Receives one ApartmentResult per call on every path. It needs postValue rather than setValue
     * because OkHttp invokes these methods on a background thread.
     */
    public final MutableLiveData result;
    /**
     * Used only to resolve the fallback error string placed in failure results.
     */
    public final Context context;

    public WellaDorCallback(JSONObject requestBody,
                               MutableLiveData result,
                               Context context,
                               int operation) {
        this.operation = operation;
        this.requestBody = requestBody;
        this.result = result;
        this.context = context;
    }

    /**
     * OkHttp calls this when no HTTP response arrived at all, for example on a connection error or
     * after the listener's 60-second read timeout. With no status or body to read, every branch
     * posts the fallback string.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        final Context context = this.context;
        final MutableLiveData result = this.result;
        final JSONObject requestBody = this.requestBody;

        switch (operation)
        {
            case 0:  {
            new AppLogger();
            AppLogger.recordException(e);
            SentryLogcatAdapter.e(
                    "c",
                    "[WellaDorService - fetchWellaDorSubscriptionDetails()] ❌ IOException: " + e.getMessage()
            );

            new AppLogger();
            // The logged map holds the endpoint URL and the parameters without idToken. This URL
            // must match the endpoint the listener called for the same operation, or the log
            // points at the wrong call.
            AppLogger.logError(
                    MapUtils.appendMessage(e,
                            new StringBuilder("[WellaDorService - fetchWellaDorSubscriptionDetails()] IOException: ")),
                    WellaDorService.buildRequestMap(BaseApplication.API_URL + "/fetchWellaDorSubscriptionDetails", requestBody)
            );

            // The failure carries no payload, and its message is the same resource string every
            // failure path in this class falls back to.
            result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
            return;
        }
            // Cancel branch: the same steps as operation 0, with only the labels and endpoint
            // changed.
            case 1: {
            new AppLogger();
            AppLogger.recordException(e);
            SentryLogcatAdapter.i("c", "[WellaDorService - cancelWellaDorSubscription()] ❌ IOException: " + e.getMessage());

            new AppLogger();
            AppLogger.logError(
                    MapUtils.appendMessage(e,
                            new StringBuilder("[WellaDorService - cancelWellaDorSubscription()] IOException: ")),
                    WellaDorService.buildRequestMap(BaseApplication.API_URL + "/cancelWellaDorSubscription", requestBody)
            );

            result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
            return;
        }
            // Any operation other than 0 or 1 is treated as reactivate, so an unexpected code is
            // logged under the reactivate endpoint.
            default: {
            new AppLogger();
            AppLogger.recordException(e);
            SentryLogcatAdapter.i("c", "[WellaDorService - reactivateWellaDorSubscription()] ❌ IOException: " + e.getMessage());

            new AppLogger();
            AppLogger.logError(
                    MapUtils.appendMessage(e,
                            new StringBuilder("[WellaDorService - reactivateWellaDorSubscription()] IOException: ")),
                    WellaDorService.buildRequestMap(BaseApplication.API_URL + "/reactivateWellaDorSubscription", requestBody)
            );

            result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
        }
    }
    }

    /**
     * Called for any HTTP response, including error statuses. Each branch first splits on
     * isSuccessful (status 200 to 299), then reads and parses the body. try-with-resources closes
     * the body on every path, which OkHttp needs in order to release the connection.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        final JSONObject requestBody = this.requestBody;
        final Context context = this.context;
        final MutableLiveData result = this.result;

        switch (operation)
        {
            case 0: {
            // Example: a 404 whose body is {"message":"Not found"} posts a failure with "Not
            // found". A 500 with an HTML body posts the fallback string, since readErrorMessage
            // cannot parse it as JSON.
            if (!response.isSuccessful()) {
                final String errorMessage;
                // response.body() may be null here; try-with-resources skips closing a null
                // resource, and readErrorMessage returns the fallback for it.
                try (final ResponseBody errorBody = response.body()) {
                    errorMessage = WellaDorService.readErrorMessage(errorBody, context.getString(2131886094));
                }

                SentryLogcatAdapter.e(
                        "c",
                        "[WellaDorService - fetchWellaDorSubscriptionDetails()] ❌ Response unsuccessful: " + response.code()
                );

                new AppLogger();
                // Only the status code goes into the log, not the server's message, and the
                // request map again omits idToken.
                AppLogger.logError(
                        "[WellaDorService - fetchWellaDorSubscriptionDetails()] " + "Response unsuccessful: " + response.code(),
                        WellaDorService.buildRequestMap(BaseApplication.API_URL + "/fetchWellaDorSubscriptionDetails", requestBody)
                );

                result.postValue(new ApartmentResult(false, null, errorMessage));
                return;
            }

            try (final ResponseBody body = response.body()) {
                // A missing body counts as a failure, not as an empty success.
                if (body == null) {
                    SentryLogcatAdapter.e("c", "[WellaDorService - fetchWellaDorSubscriptionDetails()] ❌ Response body is null");
                    result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                    return;
                }

                // string() reads the whole body into memory and can be consumed only once, so the
                // parse below works from this string.
                final String json = body.string();
                // Gson returns null for an empty body, which the next check turns into a failure.
                // Malformed JSON throws instead and lands in the catch.
                final WellaDorSubscriptionDetails details = new Gson().fromJson(json, WellaDorSubscriptionDetails.class);

                if (details == null) {
                    result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                    return;
                }

                SentryLogcatAdapter.d("c", "[WellaDorService - fetchWellaDorSubscriptionDetails()] ✅ " + details);
                SentryLogcatAdapter.i("c", "[WellaDorService - fetchWellaDorSubscriptionDetails()] ✅ isEnrolled=" + details.isEnrolled());

                // Success carries the parsed model as payload and a null message.
                result.postValue(new ApartmentResult(true, details, null));

            } catch (Exception e2) {
                // Catches read errors from string() and Gson parse errors, and it also catches
                // anything thrown while logging before the post above. This log gets null instead
                // of a request map.
                new AppLogger();
                AppLogger.recordException(e2);
                SentryLogcatAdapter.e("c", "[WellaDorService - fetchWellaDorSubscriptionDetails()] ❌ Error parsing response: " + e2.getMessage());
                new AppLogger();
                AppLogger.logError("[WellaDorService - fetchWellaDorSubscriptionDetails()] Error parsing response: " + e2.getMessage(), null);
                result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
            }
            return;
        }
            // Cancel: the same sequence as operation 0, with PaymentCancellation as the target
            // type.
            case 1: {
            if (!response.isSuccessful()) {
                final String errorMessage2;
                try (final ResponseBody errorBody2 = response.body()) {
                    errorMessage2 = WellaDorService.readErrorMessage(errorBody2, context.getString(2131886094));
                }

                SentryLogcatAdapter.i("c", "[WellaDorService - cancelWellaDorSubscription()] ❌ Response unsuccessful: " + response.code());

                new AppLogger();
                AppLogger.logError(
                        "[WellaDorService - cancelWellaDorSubscription()] " + "Response unsuccessful: " + response.code(),
                        WellaDorService.buildRequestMap(BaseApplication.API_URL + "/cancelWellaDorSubscription", requestBody)
                );

                result.postValue(new ApartmentResult(false, null, errorMessage2));
                return;
            }

            try (final ResponseBody body2 = response.body()) {
                if (body2 == null) {
                    result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                    return;
                }

                final String json2 = body2.string();
                // On success, only the parsed object's message is logged, and the whole object
                // becomes the payload.
                final PaymentCancellation cancellation = new Gson().fromJson(json2, PaymentCancellation.class);

                if (cancellation == null) {
                    result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                    return;
                }

                SentryLogcatAdapter.i("c", "[WellaDorService - cancelWellaDorSubscription()] ✅ " + cancellation.getMessage());
                result.postValue(new ApartmentResult(true, cancellation, null));

            } catch (Exception e3) {
                new AppLogger();
                AppLogger.recordException(e3);
                SentryLogcatAdapter.i("c", "[WellaDorService - cancelWellaDorSubscription()] ❌ Error parsing response: " + e3.getMessage());
                new AppLogger();
                AppLogger.logError("[WellaDorService - cancelWellaDorSubscription()] Error parsing response: " + e3.getMessage(), null);
                result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
            }
            return;
        }
            // Reactivate, or any unrecognised operation: it parses ReactivationResponse and
            // follows the same failure rules as the branches above.
            default: {
            // Handle reactivate response
            if (!response.isSuccessful()) {
                final String errorMessage3;
                try (final ResponseBody errorBody3 = response.body()) {
                    errorMessage3 = WellaDorService.readErrorMessage(errorBody3, context.getString(2131886094));
                }

                SentryLogcatAdapter.i("c", "[WellaDorService - reactivateWellaDorSubscription()] ❌ Response unsuccessful: " + response.code());

                new AppLogger();
                AppLogger.logError(
                        "[WellaDorService - reactivateWellaDorSubscription()] " + "Response unsuccessful: " + response.code(),
                        WellaDorService.buildRequestMap(BaseApplication.API_URL + "/reactivateWellaDorSubscription", requestBody)
                );

                result.postValue(new ApartmentResult(false, null, errorMessage3));
                return;
            }

            try (final ResponseBody body3 = response.body()) {
                if (body3 == null) {
                    result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                    return;
                }

                final String json3 = body3.string();
                final ReactivationResponse reactivationResponse = new Gson().fromJson(json3, ReactivationResponse.class);

                if (reactivationResponse == null) {
                    result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                    return;
                }

                SentryLogcatAdapter.i("c", "[WellaDorService - reactivateWellaDorSubscription()] ✅ " + reactivationResponse.getMessage());
                result.postValue(new ApartmentResult(true, reactivationResponse, null));

            } catch (Exception e4) {
                new AppLogger();
                AppLogger.recordException(e4);
                SentryLogcatAdapter.i("c", "[WellaDorService - reactivateWellaDorSubscription()] ❌ Error parsing response: " + e4.getMessage());
                new AppLogger();
                AppLogger.logError("[WellaDorService - reactivateWellaDorSubscription()] Error parsing response: " + e4.getMessage(), null);
                result.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
            }
        }
    }
    }
}
