/*
 * Fetches credit report enrollment for one apartment along one of two paths, chosen once at
 * construction from FeatureFlags.isEnabled(10). The legacy path builds JSON parameters and sends
 * them through hints.fetchTenantEnrollmentDetails with an EnrollmentLegacyCallback. The new path
 * maps apiClient.fetchSubscriptionDetails through Transformations.map and observes it with a
 * ResultObserver in mode 0. The manager also acts as an ApiResponseListener: it forwards onError
 * and onApiError to the callback field, and its parameter builders send their own errors to that
 * same field. buildCreditReportIntent turns the enrollment values into the intent for the matching
 * rent screen.
 */
package app.applications;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Transformations;

import app.api.ApiResponseListener;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.callbacks.BaseApplication;
import app.wellador.WellaDorService;
import app.enrollment.EnrollmentLegacyCallback;
import app.flags.FeatureFlags;
import app.listeners.AppLogger;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;

import com.TelleTor.TelleTor2.ui.payments.activities.ReportRent;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentCovered;
import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.hints.i_2;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches credit report enrollment details through the legacy or the new credit boost flow
 * and builds the intent for the matching rent reporting screen.
 */
public final class CreditReportEnrollmentManager implements ApiResponseListener {

    /**
     * Built with argument 5 and used only by the legacy path to send the request.
     */
    public final i_2 hints;
    public final ApartmentInfo apartment;
    /**
     * Receives forwarded errors. Only the legacy path assigns it, so until then it is null and
     * onError, onApiError and parameter-building errors go nowhere.
     */
    public ApiResponseListener callback;
    /**
     * Fixed at construction, so a later change to the flag does not switch an existing manager to
     * the other path.
     */
    public final boolean useNewFlow;
    /**
     * Used only by the new path. It is built with the FirebaseAuth singleton.
     */
    public final WellaDorService apiClient;
    public final FragmentActivity host;

    public CreditReportEnrollmentManager(FragmentActivity host, ApartmentInfo apartment) {
        hints = new i_2(5);
        this.apiClient = new WellaDorService(FirebaseAuth.getInstance());
        this.host = host;
        this.apartment = apartment;
        this.useNewFlow = FeatureFlags.isEnabled(10);
    }

    /**
     * Reports the outcome only through enrollmentCallback. On the new path the callback field is
     * left untouched, so the forwarding methods do nothing for that request.
     */
    public void enrollCreditReportForSetup(Boolean enrollForPriorRent, String enrollmentPlan, EnrollmentCallback enrollmentCallback) {
        SentryLogcatAdapter.i("g", "[enrollCreditReportForSetup] called");
        FragmentActivity currentHost = host;
        ApartmentInfo currentApartment = apartment;

        // A null host or apartment fails at once, before any request. The message uses the same
        // fallback as getErrorMessage, because without a host no resource can be read.
        if (currentApartment == null || currentHost == null) {
            enrollmentCallback.onFailure(
                    useNewFlow ? EnrollmentFlow.NEW : EnrollmentFlow.LEGACY,
                    currentHost != null ? currentHost.getString(2131886833) : "Unexpected error"
            );
            return;
        }

        SentryLogcatAdapter.i("g",
                "[enrollCreditReportForSetup] FF shouldUseNewWellaDorFlow="
                        + useNewFlow
                        + " ownerID=" + currentApartment.getOwnerID()
                        + " propertyID=" + currentApartment.getPropertyID()
                        + " unitID=" + currentApartment.getUnitID()
        );

        if (!useNewFlow) {
            SentryLogcatAdapter.i("g", "[enrollCreditReportForSetup] Using LEGACY flow (/fetchTenantEnrollmentDetails)");
            SentryLogcatAdapter.d("g","Called checkCoverageAndGetAmount with enrollForPriorRent=" + enrollForPriorRent + " enrollmentPlan=" + enrollmentPlan);
            // The listener is stored in callback before buildDefaultParameters runs. That order
            // lets reportError and the JSONException handlers inside the builder reach this
            // request's listener; reversed, those errors would be dropped.
            EnrollmentLegacyCallback legacyCallback = new EnrollmentLegacyCallback(1, this, enrollmentCallback);
            callback = legacyCallback;
            JSONObject params;
            try {
                params = buildDefaultParameters();
                // buildDefaultParameters returns null after reporting an error, and in that case
                // these puts are skipped.
                if (params != null) {
                    params.put("requestType", "GET");
                    // A null plan is sent as "entireLease". Boolean.TRUE.equals turns a null
                    // enrollForPriorRent into false, so the request always carries a plain
                    // boolean.
                    params.put("enrollmentPlan", enrollmentPlan == null ? "entireLease" : enrollmentPlan);
                    params.put("enrollForPriorRent", Boolean.TRUE.equals(enrollForPriorRent));
                }
            } catch (JSONException e) {
                // The failure context is passed to AppLogger.logError, and the legacy
                // callback is sent getErrorMessage.
                HashMap logHashMap = com.stripe.android.a_2.t("step", "parametersForCheckCoverage");
                logHashMap.put("ownerID", currentApartment.getOwnerID());
                logHashMap.put("propertyID", currentApartment.getPropertyID());
                logHashMap.put("unitID", currentApartment.getUnitID());
                logHashMap.put("renterID", currentApartment.getRenterID());
                logHashMap.put("requestType", "GET");
                logHashMap.put("enrollmentPlan", enrollmentPlan == null ? "entireLease" : enrollmentPlan);
                logHashMap.put("enrollForPriorRent", Boolean.TRUE.equals(enrollForPriorRent));
                SentryLogcatAdapter.e("g", "JSONException: " + e.getMessage());
                new AppLogger();
                AppLogger.logError(e.getMessage(), logHashMap);
                // The listener read here is the legacyCallback assigned above.
                ApiResponseListener listener = callback;
                {
                    if (listener != null) {
                        {
                            listener.onError(getErrorMessage(), null);
                        }
                    }
                }
                params = null;
            }
            // Runs after either branch, so params is the built object or null.
            hints.fetchTenantEnrollmentDetails(params, currentHost, legacyCallback);
            return;
        }

        SentryLogcatAdapter.i("g", "[enrollCreditReportForSetup] Using NEW flow (/fetchWellaDorSubscriptionDetails)");
        // Observing with currentHost as the LifecycleOwner ties delivery to the activity's
        // lifecycle. ResultObserver mode 0 casts the mapped value to ApartmentResult and the extra
        // argument to EnrollmentCallback.
        Transformations.map(apiClient.fetchSubscriptionDetails(currentApartment, currentHost), new MultiActionFunction(currentHost, 0))
                .observe(currentHost, new ResultObserver(0, this, enrollmentCallback));

    }

    /**
     * The listener always gets getErrorMessage, not the given message, which only goes to SentryLogcatAdapter.e.
     * With no listener, nothing is sent.
     */
    public void reportError(String message) {
        SentryLogcatAdapter.e("g", message);
        ApiResponseListener listener = callback;
        if (listener != null) {
            listener.onError(getErrorMessage(), null);
        }
    }

    /**
     * Reads a string resource from host. The literal fallback is used only when host is null.
     */
    public String getErrorMessage() {
        return host != null ? host.getString(2131886833) : "Unexpected error";
    }

    /**
     * Returns the intent for ReportRentCovered when the landlord pays, otherwise for ReportRent.
     */
    public Intent buildCreditReportIntent(long leaseStartDate,
                                          long leaseEndDate,
                                          long enrollmentEndDate,
                                          boolean isEnrolled,
                                          Boolean isShouldChargeOwner,
                                          double amountEnrollCreditReport) {

        SentryLogcatAdapter.i("g",
                "[goToCreditReportRent] Inputs: isEnrolled=" + isEnrolled + " isShouldChargeOwner=" + isShouldChargeOwner + " amountEnrollCreditReport=" + amountEnrollCreditReport + " FF=" + useNewFlow);

        boolean isLandlordCovered;
        // An explicit isShouldChargeOwner decides the branch. The amount is checked only when it
        // is null. For example, a null flag with amount 0.0 gives ReportRentCovered, a null flag
        // with 12.5 gives ReportRent, and a false flag with 0.0 still gives ReportRent.
        if (isShouldChargeOwner != null) {
            SentryLogcatAdapter.d("g", "[isLandlordCoveredForSetupResult] isShouldChargeOwner=" + isShouldChargeOwner);
            isLandlordCovered = isShouldChargeOwner;
        } else {
            SentryLogcatAdapter.d("g", "[isLandlordCoveredForSetupResult] amountEnrollCreditReport=" + amountEnrollCreditReport);
            // Exact equality: an amount of 0.001 counts as tenant-paid.
            isLandlordCovered = amountEnrollCreditReport == 0.0D;
        }

        ApartmentInfo currentApartment = apartment;
        FragmentActivity currentHost = host;
        if (isLandlordCovered) {
            SentryLogcatAdapter.i("g", "[goToCreditReportRent] Landlord pays => navigate to ReportRentCovered");
            // The covered screen receives only the apartment. The date arguments and isEnrolled
            // are ignored on this branch.
            Intent intent = new Intent(currentHost, ReportRentCovered.class);
            intent.putExtra("apartment", currentApartment);
            return intent;
        }

        SentryLogcatAdapter.i("g", "[goToCreditReportRent] Tenant pays => navigate to ReportRent");
        // The tenant-paid screen also gets the three dates, as passed in, and isEnrolled.
        Intent intent = new Intent(currentHost, ReportRent.class);
        intent.putExtra("apartment", currentApartment);
        intent.putExtra("leaseStartDate", leaseStartDate);
        intent.putExtra("leaseEndDate", leaseEndDate);
        intent.putExtra("enrollmentEndDate", enrollmentEndDate);
        intent.putExtra("isEnrolled", isEnrolled);
        return intent;
    }

    @Override
    public void onError(String endpoint, JSONObject response) {
        ApiResponseListener listener = callback;
        {
            if (listener != null) {
                listener.onError(endpoint, response);
            }
        }
    }

    /**
     * Returns ownerID, propertyID, unitID and renterID from the apartment, or null on failure. A
     * null apartment goes through reportError. A JSONException is logged with its step name and
     * then sent to callback. Callers must check for null.
     */
    public JSONObject buildDefaultParameters() {
        ApartmentInfo currentApartment = this.apartment;
        {
            if (currentApartment == null) {
                reportError("[parametersDefault] \u274c Apartment is null. Cannot build parameters.");
                return null;
            }
        }

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("ownerID", currentApartment.getOwnerID());
            jObj.put("propertyID", currentApartment.getPropertyID());
            jObj.put("unitID", currentApartment.getUnitID());
            jObj.put("renterID", currentApartment.getRenterID());
            // Debug builds add isTest=true to every request built from these defaults, including
            // the pay parameters.
            if (BaseApplication.DEBUG) {
                jObj.put("isTest", true);
            }
            return jObj;
        } catch (JSONException e) {
            HashMap logHashMap = com.stripe.android.a_2.t("step", "parametersDefault");
            logHashMap.put("ownerID", currentApartment.getOwnerID());
            logHashMap.put("propertyID", currentApartment.getPropertyID());
            logHashMap.put("unitID", currentApartment.getUnitID());
            logHashMap.put("renterID", currentApartment.getRenterID());
            SentryLogcatAdapter.e("g", "JSONException: " + e.getMessage());
            new AppLogger();
            AppLogger.logError(e.getMessage(), logHashMap);
            ApiResponseListener listener = callback;
            {
                if (listener != null) {
                    {
                        listener.onError(getErrorMessage(), null);
                    }
                }
            }
            return null;
        }
    }

    public JSONObject buildPayParameters(JSONObject jsonParams) {
        // A null from the default builder has already been reported, so this returns null without
        // reporting again.
        JSONObject activeParams = buildDefaultParameters();
        if (activeParams == null) {
            return null;
        }
        // Copies every key of jsonParams over the defaults, so a caller key of the same name wins.
        // For example, passing ownerID "x" replaces the apartment's ownerID.
        for (Iterator<String> keys = jsonParams.keys(); true; ) {
            if (!keys.hasNext()) {
                break;
            }
            String key = keys.next();
            try {
                // On the first failing key the whole result is discarded and null is returned,
                // even if earlier keys were copied.
                activeParams.put(key, jsonParams.get(key));
            } catch (JSONException e) {
                HashMap logHashMap = com.stripe.android.a_2.t("step", "parametersForPay");
                ApartmentInfo currentApartment = this.apartment;
                {
                    // Writes the text "null" for each id when the apartment is null, so the log
                    // map never holds a missing entry.
                    logHashMap.put("ownerID", currentApartment != null ? currentApartment.getOwnerID() : "null");
                    logHashMap.put("propertyID", currentApartment != null ? currentApartment.getPropertyID() : "null");
                    logHashMap.put("unitID", currentApartment != null ? currentApartment.getUnitID() : "null");
                    logHashMap.put("renterID", currentApartment != null ? currentApartment.getRenterID() : "null");
                    SentryLogcatAdapter.e("g", "JSONException: " + e.getMessage());
                    new AppLogger();
                    AppLogger.logError(e.getMessage(), logHashMap);
                    ApiResponseListener listener = callback;
                    {
                        if (listener != null) {
                            listener.onError(getErrorMessage(), null);
                        }
                    }
                    return null;
                }
            }
        }
        return activeParams;
    }

    @Override
    public void onApiError(WellaDorSubscriptionDetails subscription, String message) {
        ApiResponseListener listener = callback;
        {
            if (listener != null) {
                listener.onApiError(subscription, message);
            }
        }
    }
}
