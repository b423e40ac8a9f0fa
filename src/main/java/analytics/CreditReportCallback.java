/*
 * Turns Volley responses from the credit-reporting endpoint into calls on a ClientHints listener.
 * A success body with an amount becomes a CreditBoostSubscription for onSubscriptionLoaded, and
 * one without an amount reports null plus the server message. Error bodies that mention the
 * service tag are parsed into a message and optional field errors for onError. Other errors, and
 * any parse failure, go to i_2.m0 with the listener and application context.
 */
package analytics;

import app.listeners.AppLogger;

import android.app.Activity;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import credit.ClientHints;

import io.sentry.android.core.SentryLogcatAdapter;

import org.json.JSONObject;

import strings.StringMatcher;

import subscription.CreditBoostSubscription;

public final class CreditReportCallback
        implements Response.Listener,
        Response.ErrorListener {
    public final Activity activity;
    public final ClientHints listener;
    public final io.sentry.hints.i_2 reporter;

    public CreditReportCallback(
            io.sentry.hints.i_2 creditReportingService,
            ClientHints creditReportingCallback,
            Activity activity) {
        this.reporter = creditReportingService;
        this.listener = creditReportingCallback;
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object data) {
        JSONObject data2 = (JSONObject) data;
        Context appContext = this.activity.getApplicationContext();
        final String message = data2.optString("message", "");


        // Without amount, the listener gets null as the subscription and nothing else is parsed.
        if (!data2.has("amount")) {

            this.listener.onSubscriptionLoaded(null, message);

            return;
        }

        try {
            // optDouble gives NaN instead of throwing when amount is not numeric.
            Double amount = data2.optDouble("amount");
            // Absent enrollment fields default to 0, e.g. a body with only amount 9.99 gives
            // months 0 and both dates 0.
            int months = data2.optInt("enrollmentMonths", 0);

            Long startDate = data2.optLong("enrollmentStartDate", 0);

            Long endDate = data2.optLong("enrollmentEndDate", 0);
            CreditBoostSubscription subscription =
                    new CreditBoostSubscription(amount, months, startDate, endDate);

            this.listener.onSubscriptionLoaded(subscription, message);

        } catch (Exception e) {
            // Exceptions while building or delivering the subscription stay here and go to the
            // same fallback as network errors.
            SentryLogcatAdapter.e("CreditReportingService", "[handleSuccessResponse] \u274c JSON error: " + e.getMessage());
            io.sentry.hints.i_2.m0(e, this.listener, appContext);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError data) {
        Context appContext = this.activity.getApplicationContext();

        try {
            // Errors without a response, such as timeouts, skip to the generic branch below.
            NetworkResponse networkResponse = data != null ? data.networkResponse : null;
            if (networkResponse != null && networkResponse.data != null) {
                // response body UTF-8
                String responseBody = new String(networkResponse.data, "UTF-8");

                // Only bodies containing the service tag are parsed as structured errors; others
                // go to the fallback unparsed.
                if (!StringMatcher.contains(responseBody, "CreditReportingService")) {
                    io.sentry.hints.i_2.m0(data, this.listener, appContext);

                    return;
                }

                JSONObject jsonResponse = new JSONObject(responseBody);
                String errorMessage = jsonResponse.optString("message", "");

                JSONObject errorData = null;
                // errorData stays null when data or errorMessages is missing; getJSONObject throws
                // if data is not an object, and the catch routes that to the fallback.
                if (jsonResponse.has("data")) {
                    JSONObject dataObj = jsonResponse.getJSONObject("data");
                    errorData = dataObj.optJSONObject("errorMessages");
                }

                this.listener.onError(errorMessage, errorData);

                int statusCode = networkResponse.statusCode;
                String contextMsg =
                        "[CreditReportingService] Network response error: "
                                + errorMessage
                                + " ("
                                + statusCode
                                + ")";
                SentryLogcatAdapter.w("CreditReportingService", contextMsg);

                // 402 and 403 responses are not sent to crash reporting
                if (statusCode != 402 && statusCode != 403) {
                    new AppLogger();
                    AppLogger.recordException(data);
                }

                return;
            }

            SentryLogcatAdapter.e("CreditReportingService", "[handleErrorResponse] \u274c Error: " + data.getMessage());
            io.sentry.hints.i_2.m0(data, this.listener, appContext);

        } catch (Exception e) {
            // Catches encoding errors and bodies that contain the tag but are not valid JSON.
            SentryLogcatAdapter.e("CreditReportingService", "[handleErrorResponse] \u274c JSON error: " + e.getMessage());
            io.sentry.hints.i_2.m0(e, this.listener, appContext);
        }
    }
}
