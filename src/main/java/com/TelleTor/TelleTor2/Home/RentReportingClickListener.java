/*
 * Handles taps on the rent-reporting setup control. After recording the click, it does nothing
 * once setup is completed. Otherwise it opens the rent credit-reporting flow for eligible tenants,
 * or shows the landlord alert to the rest.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;

import views.ViewUtils;

public final class RentReportingClickListener implements View.OnClickListener {
    final CurrentTenantSetup currentTenantSetup;

    public RentReportingClickListener(CurrentTenantSetup currentTenantSetup) {
        this.currentTenantSetup = currentTenantSetup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ViewUtils.trackClick(view);
        CurrentTenantSetup currentTenantSetup = this.currentTenantSetup;
        // Both flags are unboxed here and below, so each must be non-null by the time a tap
        // arrives.
        if (currentTenantSetup.completedRentReportingSetup.booleanValue()) {
            return;
        }
        if (currentTenantSetup.eligibleForRentPaymentTracking.booleanValue()) {
            currentTenantSetup.goToCreditReportRent();
        } else {
            currentTenantSetup.presentLandLordAlert();
        }
    }
}
