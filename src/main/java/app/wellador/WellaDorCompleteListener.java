/*
 * Continues a WellaDor subscription request once Firebase finishes fetching the user's ID token.
 * For the operation given at construction, it checks the token task and builds the JSON body from
 * the token and the unit's owner, property and unit IDs. It then POSTs that body to the matching
 * endpoint with a 60-second read timeout. The call is enqueued with a WellaDorCallback carrying
 * the same body, LiveData, context and operation, and that callback posts the final
 * ApartmentResult. Any failure before enqueueing posts a failure result here instead, so the
 * LiveData gets one result per token task.
 */
package app.wellador;

import app.callbacks.BaseApplication;

import app.listeners.AppLogger;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import results.ApartmentResult;

import app.validation.StringChecks;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.auth.GetTokenResult;

public final class WellaDorCompleteListener implements OnCompleteListener {

    /**
     * Selects the endpoint and is passed unchanged to WellaDorCallback, which uses it to choose
     * log labels and the response type.
     */
    public final int operation;

    /**
     * Not read in onComplete; the request body comes from WellaDorService's static helper.
     */
    public final WellaDorService service;
    /**
     * Shared with the WellaDorCallback created below, so the caller observes one LiveData whether
     * the failure happens here or after the HTTP call.
     */
    public final MutableLiveData result;
    /**
     * Resolves the fallback error string and is handed on to the callback.
     */
    public final Context context;
    /**
     * Source of ownerID, propertyID and unitID for the body; fetchSubscriptionDetails returns
     * early if any of them is null, before creating this listener.
     */
    public final ApartmentInfo unitInfo;

    public WellaDorCompleteListener(WellaDorService service,
                                       MutableLiveData result,
                                       Context context,
                                       ApartmentInfo unitInfo,
                                       int operation) {
        this.operation = operation;
        this.service = service;
        this.result = result;
        this.context = context;
        this.unitInfo = unitInfo;
    }

    /**
     * Task listeners added without an executor run on the main thread; enqueue moves the network
     * work off it.
     */
    @Override
    public final void onComplete(Task task) {
        final Context context = this.context;
        final MutableLiveData resultLiveData = result;
        final ApartmentInfo unitInfo = this.unitInfo;
        final int operation = this.operation;
        switch (operation) {
            case 0: {
            // An unsuccessful token task ends here with the fallback message, and no request is
            // sent.
            if (!task.isSuccessful()) {
                SentryLogcatAdapter.i("c", "[WellaDorService - fetchWellaDorSubscriptionDetails()] ❌ Failed to get ID token");
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            // getResult comes only after the success check, because on a failed task it throws
            // instead of returning.
            final GetTokenResult authResult = (GetTokenResult) task.getResult();
            if (authResult == null) {
                SentryLogcatAdapter.i("c", "[WellaDorService - fetchWellaDorSubscriptionDetails()] ❌ Invalid ID token");
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            final String idToken = authResult.getToken();
            // A token that fails StringChecks.isValid also ends the request before any network
            // call.
            if (!StringChecks.isValid(idToken)) {
                SentryLogcatAdapter.i("c", "[WellaDorService - fetchWellaDorSubscriptionDetails()] ❌ Invalid ID token");
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            final JSONObject jsonObject;
            try {
                // A JSONException ends the request with a failure result; its log has no request
                // map because no body exists yet.
                jsonObject = WellaDorService.buildRequestBody(idToken, unitInfo);
            } catch (JSONException e2) {
                new AppLogger();
                AppLogger.recordException(e2);
                SentryLogcatAdapter.e("c", "[WellaDorService - fetchWellaDorSubscriptionDetails()] ❌ JSONException: " + e2.getMessage());
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            // Sends the JSON text as UTF-8 under the application/json media type.
            final RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    jsonObject.toString()
            );

            // A new client is built for each call. The read timeout limits each wait for response
            // data to 60 seconds, and reaching it ends in WellaDorCallback.onFailure.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            final Request request = new Request.Builder()
                    .url(BaseApplication.API_URL + "/fetchWellaDorSubscriptionDetails")
                    .post(requestBody)
                    .build();

            // jsonObject still contains idToken, and the callback strips it only from the copy it
            // logs. The operation code must match this branch's endpoint so the log labels and the
            // parsed type line up.
            client.newCall(request).enqueue(new WellaDorCallback(jsonObject, resultLiveData, context, 0));
            return;
        }
            // Cancel: the same checks and body, posted to cancelWellaDorSubscription with callback
            // operation 1.
            case 1: {
            if (!task.isSuccessful()) {
                SentryLogcatAdapter.i("c", "[WellaDorService - cancelWellaDorSubscription()] ❌ Failed to get ID token");
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            final GetTokenResult authResult = (GetTokenResult) task.getResult();
            if (authResult == null) {
                SentryLogcatAdapter.i("c", "[WellaDorService - cancelWellaDorSubscription()] ❌ Invalid ID token");
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            final String idToken = authResult.getToken();
            if (!StringChecks.isValid(idToken)) {
                SentryLogcatAdapter.i("c", "[WellaDorService - cancelWellaDorSubscription()] ❌ Invalid ID token");
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            final JSONObject jsonObject2;
            try {
                jsonObject2 = WellaDorService.buildRequestBody(idToken, unitInfo);
            } catch (JSONException e2) {
                new AppLogger();
                AppLogger.recordException(e2);
                SentryLogcatAdapter.i("c", "[WellaDorService - cancelWellaDorSubscription()] ❌ JSONException: " + e2.getMessage());
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            final RequestBody requestBody2 = RequestBody.create(
                    MediaType.parse("application/json"),
                    jsonObject2.toString()
            );

            final OkHttpClient client2 = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            final Request request2 = new Request.Builder()
                    .url(BaseApplication.API_URL + "/cancelWellaDorSubscription")
                    .post(requestBody2)
                    .build();

            client2.newCall(request2).enqueue(new WellaDorCallback(jsonObject2, resultLiveData, context, 1));
            return;
        }
            // Any operation other than 0 or 1 is sent to reactivateWellaDorSubscription.
            default: {
            if (!task.isSuccessful()) {
                SentryLogcatAdapter.i("c", "[WellaDorService - reactivateWellaDorSubscription()] ❌ Failed to get ID token");
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            final GetTokenResult authResult = (GetTokenResult) task.getResult();
            if (authResult == null) {
                SentryLogcatAdapter.i("c", "[WellaDorService - reactivateWellaDorSubscription()] ❌ Invalid ID token");
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            final String idToken = authResult.getToken();
            if (!StringChecks.isValid(idToken)) {
                SentryLogcatAdapter.i("c", "[WellaDorService - reactivateWellaDorSubscription()] ❌ Invalid ID token");
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            final JSONObject jsonObject3;
            try {
                jsonObject3 = WellaDorService.buildRequestBody(idToken, unitInfo);
            } catch (JSONException e2) {
                new AppLogger();
                AppLogger.recordException(e2);
                SentryLogcatAdapter.i("c", "[WellaDorService - reactivateWellaDorSubscription()] ❌ JSONException: " + e2.getMessage());
                resultLiveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                return;
            }

            final RequestBody requestBody3 = RequestBody.create(
                    MediaType.parse("application/json"),
                    jsonObject3.toString()
            );

            final OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            final Request request = new Request.Builder()
                    .url(BaseApplication.API_URL + "/reactivateWellaDorSubscription")
                    .post(requestBody3)
                    .build();

            // Passes 2 explicitly; the callback treats it, like any value other than 0 or 1, as
            // reactivate.
            client.newCall(request).enqueue(new WellaDorCallback(jsonObject3, resultLiveData, context, 2));
        }
    }
    }
}
