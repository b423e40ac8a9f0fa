/*
 * Hides the insurance alert on the tenant setup screen when its control is tapped, after the click
 * is recorded by the shared view helper.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;

import views.ViewUtils;

public final class InsuranceAlertClickListener implements View.OnClickListener {
    final CurrentTenantSetup currentTenantSetup;

    public InsuranceAlertClickListener(CurrentTenantSetup currentTenantSetup) {
        this.currentTenantSetup = currentTenantSetup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ViewUtils.trackClick(view);
        this.currentTenantSetup.hideInsuranceAlert();
    }
}
