/*
 * Handles the two buttons of the rent-covered screen. Mode 0 closes the activity. Any other mode
 * starts enrollment. It shows a progress dialog, then builds request parameters for enrolling the
 * entire lease with an amount of 0.00 and no prior rent. It sends them to the
 * transUnionEnrollCreditReport endpoint with a ForwardingHandler bound to the activity as the
 * callback. If the apartment is missing or the parameters cannot be built, that same handler's
 * onError receives the manager's error message instead, and no request is sent.
 */
package app.clicks;

import app.callbacks.BaseApplication;

import android.view.View;

import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentCovered;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import views.ViewUtils;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.api.ApiResponseListener;
import app.applications.CreditReportEnrollmentManager;
import app.listeners.AppLogger;
import app.delegate.ForwardingHandler;
import app.network.callbacks.PaymentJsonUtils;

public final class ReportRentCoveredClickListener implements View.OnClickListener {

    public final int mode;
    public final ReportRentCovered activity;

    public ReportRentCoveredClickListener(ReportRentCovered activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                ViewUtils.trackClick(v);
                activity.finish();
            }

            default -> {
                ReportRentCovered activity = this.activity;
                ViewUtils.trackClick(v);

                // The dialog goes up before any parameters are built, so it is already showing if
                // one of the error paths below fires. Both boolean flags are passed as true.
                activity.rentReportingHelper.showDialog(activity, true, true, activity.getString(2131886838), activity.getString(2131888256), null);

                // If any put here throws, the exception is reported and the click ends before a
                // manager or handler is created, so no onError call is made.
                JSONObject parameters = new JSONObject();
                try {
                    parameters.put("amount", 0.00);
                    parameters.put("enrollmentPlan", "entireLease");
                    parameters.put("enrollForPriorRent", false);
                } catch (JSONException e) {
                    PaymentJsonUtils.logAndReport(e, e);
                    return;
                }

                // The manager is built from the activity's apartment. Its own apartment field is
                // read back and checked for null below.
                CreditReportEnrollmentManager enrollmentManager = new CreditReportEnrollmentManager(activity, activity.apartment);
                ApartmentInfo apartment = enrollmentManager.apartment;

                // Base parameters plus the covered-enrollment options; stays null if they can't be built
                JSONObject requestParameters = null;
                // With a null apartment, requestParameters stays null and the request below is
                // not sent.
                if (apartment == null) {
                    enrollmentManager.reportError("[parametersForCreditReportingCovered] \u274c Apartment is null. Cannot build parameters.");
                } else {
                    try {
                        JSONObject baseParameters = enrollmentManager.buildDefaultParameters();
                        // A null result from buildDefaultParameters leaves requestParameters null,
                        // which sends the click to the handler's onError below.
                        if (baseParameters != null) {
                            baseParameters.put("amount", 0.00);
                            baseParameters.put("enrollmentPlan", "entireLease");
                            baseParameters.put("enrollForPriorRent", false);
                            requestParameters = baseParameters;
                        }
                    } catch (JSONException e) {
                        // The error context records the apartment's owner, property, unit and
                        // renter IDs along with the three enrollment options, so the logged
                        // failure can be matched to the request that could not be built.
                        HashMap errorContext = com.stripe.android.a_2.t("step", "parametersForCreditReportingCovered");
                        errorContext.put("ownerID", apartment.getOwnerID());
                        errorContext.put("propertyID", apartment.getPropertyID());
                        errorContext.put("unitID", apartment.getUnitID());
                        errorContext.put("renterID", apartment.getRenterID());
                        errorContext.put("amount", 0.00);
                        errorContext.put("enrollmentPlan", "entireLease");
                        errorContext.put("enrollForPriorRent", Boolean.FALSE);
                        io.sentry.android.core.SentryLogcatAdapter.e("g", "JSONException: " + e.getMessage());
                        new AppLogger();
                        AppLogger.logError(e.getMessage(), errorContext);
                        // This runs before the handler is assigned below, so this call only
                        // reaches a callback already on the new manager.
                        ApiResponseListener callback = enrollmentManager.callback;
                        if (callback != null) {
                            callback.onError(enrollmentManager.getErrorMessage(), null);
                        }
                    }
                }

                // The handler is made the manager's callback before the null check, so the failure
                // path and the request both report to the same object.
                ForwardingHandler handler = new ForwardingHandler(activity, 17);
                enrollmentManager.callback = handler;
                if (requestParameters == null) {
                    // The click ends here with the manager's error message, and no request goes
                    // out.
                    handler.onError(enrollmentManager.getErrorMessage(), null);
                    return;
                }
                // The request goes through the manager's hints client to BaseApplication.API_URL
                // plus the endpoint path, with the manager's host, and the handler receives the
                // reply.
                io.sentry.hints.i_2 requestClient = enrollmentManager.hints;
                io.sentry.android.core.SentryLogcatAdapter.d("CreditReportingService",
                        "[transUnionEnrollCreditReport] url: https://api.example/transUnionEnrollCreditReport");
                io.sentry.android.core.SentryLogcatAdapter.d("CreditReportingService",
                        "[transUnionEnrollCreditReport] apartment: " + apartment);
                // This is reached only when requestParameters was built.
                requestClient.callCreditReportRequest2(BaseApplication.API_URL + "/transUnionEnrollCreditReport", requestParameters, enrollmentManager.host, handler);
            }
        }
    }

}
