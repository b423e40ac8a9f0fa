/*
 * Turns a Volley JSON request's outcome into calls on a ResponseCallback. On success, Gson maps
 * the body onto the subscription model, and only an ApiResponseListener callback hears of it. On
 * failure, a readable error body is parsed for its message and errorMessages. Otherwise the error
 * goes to the static reportFailure with the callback and the application context.
 */
package analytics;

import android.app.Activity;

import app.api.ApiResponseListener;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

import services.ResponseCallback;

/**
 * Answer of a credit-reporting backend request. A body reaches an ApiResponseListener as the
 * enrollment's subscription with the body's message; an error body's message and errorMessages go
 * to onError, and any other failure is reported through the service.
 */
public final class CallableClickListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final io.sentry.hints.i_2 service;
    public final ResponseCallback callback;
    public final Activity activity;

    public CallableClickListener(io.sentry.hints.i_2 service, ResponseCallback callback, Activity activity) {
        this.service = service;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        if (callback instanceof ApiResponseListener) {
            // Gson maps the whole body by field name; the same body's message is passed alongside
            // it.
            WellaDorSubscriptionDetails details = new Gson().fromJson(data.toString(), WellaDorSubscriptionDetails.class);
            ((ApiResponseListener) callback).onApiError(details, data.optString("message", ""));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // The try also covers the onError call, so an exception thrown there is reported through
        // reportFailure too.
        try {
            if (response != null && response.data != null) {
                JSONObject body = new JSONObject(new String(response.data, "UTF-8"));
                JSONObject data = body.optJSONObject("data");
                // Example: {"message":"Bad","data":{"errorMessages":{...}}} gives onError("Bad",
                // that object). {"message":"Bad"} gives onError("Bad", null), and a body with no
                // message gives an empty string.
                callback.onError(body.optString("message", ""), data == null ? null : data.optJSONObject("errorMessages"));
                return;
            }
        } catch (Exception e) {
            io.sentry.hints.i_2.reportFailure(e, callback, activity.getApplicationContext());
            return;
        }
        // Reached when there is no response or no data, such as a timeout or no connection.
        io.sentry.hints.i_2.reportFailure(error, callback, activity.getApplicationContext());
    }
}
