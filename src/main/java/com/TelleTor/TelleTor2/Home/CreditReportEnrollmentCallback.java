/*
 * Receives the outcome of a rent-reporting enrollment and updates the tenant setup screen's
 * enrollment state, cost text and views. Both callbacks first make the rent-reporting control
 * clickable again, so it can be tapped whatever the result. The legacy flow and the newer flow
 * store different state. Legacy clears enrollment and records only the amount, while the newer
 * flow records the enrolled flag and the charge-owner flag from the result and zeroes the amount.
 * Each path ends with setupViews, which redraws the screen from the updated fields.
 */
package com.TelleTor.TelleTor2.Home;

import com.TelleTor.TelleTor2.R;

import app.applications.WellaDorEnrollment;
import app.applications.EnrollmentCallback;
import app.applications.EnrollmentFlow;
import io.sentry.android.core.SentryLogcatAdapter;

public final class CreditReportEnrollmentCallback implements EnrollmentCallback {
    final CurrentTenantSetup currentTenantSetup;

    public CreditReportEnrollmentCallback(CurrentTenantSetup currentTenantSetup) {
        this.currentTenantSetup = currentTenantSetup;
    }

    @Override // app.applications.EnrollmentCallback
    public void onFailure(EnrollmentFlow flow, String message) {
        CurrentTenantSetup currentTenantSetup = this.currentTenantSetup;
        currentTenantSetup.setupRentReporting.setClickable(true);
        SentryLogcatAdapter.d(CurrentTenantSetup.TAG, "[enrollCreditReport] onFailure() - flow=" + flow);
        // Legacy failures show a generic error title without rebuilding the views. Other flows
        // redraw the screen first and use an enrollment-specific title.
        if (flow == EnrollmentFlow.LEGACY) {
            this.currentTenantSetup.alertUtilFunctions.showMessageDialog(this.currentTenantSetup.getString(R.string.error_alt_2), message, this.currentTenantSetup, () -> null);
        } else {
            currentTenantSetup.setupViews();
            this.currentTenantSetup.alertUtilFunctions.showMessageDialog(this.currentTenantSetup.getString(R.string.error_enrolling_in_rent_reporting_title), message, this.currentTenantSetup, () -> null);
        }
    }

    @Override // app.applications.EnrollmentCallback
    public void onSuccess(EnrollmentFlow flow, WellaDorEnrollment wellaDorEnrollment) {
        this.currentTenantSetup.setupRentReporting.setClickable(true);
        Boolean isShouldChargeOwner = wellaDorEnrollment.shouldChargeOwner;
        double d = wellaDorEnrollment.amount;
        // The landlord covers the setup when the owner is charged, or, without that flag, when nothing is due.
        boolean isCovered;
        // For example, a null flag with amount 0.0 gives covered, and a null flag with amount 12.5
        // gives not covered. A non-null flag decides the result regardless of the amount.
        if (isShouldChargeOwner != null) {
            SentryLogcatAdapter.d("g", "[isLandlordCoveredForSetupResult] isShouldChargeOwner=" + isShouldChargeOwner);
            isCovered = isShouldChargeOwner;
        } else {
            SentryLogcatAdapter.d("g", "[isLandlordCoveredForSetupResult] amountEnrollCreditReport=" + d);
            isCovered = d == 0.0d;
        }
        SentryLogcatAdapter.d(CurrentTenantSetup.TAG, "[enrollCreditReport] isCovered=" + isCovered);
        SentryLogcatAdapter.d(CurrentTenantSetup.TAG, "[enrollCreditReport] flow=" + flow);
        // In the legacy flow the tenant is treated as not yet enrolled. The fetched amount is kept
        // for display and the charge-owner flag is cleared.
        if (flow == EnrollmentFlow.LEGACY) {
            this.currentTenantSetup.isEnrolled = false;
            this.currentTenantSetup.isShouldChargeOwner = null;
            this.currentTenantSetup.amountEnrollCreditReport = d;
            if (isCovered) {
                this.currentTenantSetup.setTextForLandlordPaysForWellaDor();
            } else {
                this.currentTenantSetup.setTextForTenantPaysForWellaDor();
            }
            this.currentTenantSetup.setupViews();
            return;
        }
        this.currentTenantSetup.isEnrolled = Boolean.valueOf(wellaDorEnrollment.enrolled);
        this.currentTenantSetup.isShouldChargeOwner = isShouldChargeOwner;
        this.currentTenantSetup.amountEnrollCreditReport = 0.0d;
        if (isCovered) {
            this.currentTenantSetup.setTextForLandlordPaysForWellaDor();
        } else {
            this.currentTenantSetup.setTextForTenantPaysForWellaDor();
        }
        this.currentTenantSetup.setupViews();
    }
}
