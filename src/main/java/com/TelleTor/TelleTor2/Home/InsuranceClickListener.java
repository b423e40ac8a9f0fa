package com.TelleTor.TelleTor2.Home;

import android.content.Intent;
import android.view.View;

import com.TelleTor.TelleTor2.RentersInsurance.SureInsurance;

import views.ViewUtils;

/**
 * Class to listen for clicks on the insurance option setup in {@link CurrentTenantSetup}. This will
 * lead to the {@link SureInsurance} class, which will facilitate a renter getting insurance.
 * */
public class InsuranceClickListener implements View.OnClickListener {

    CurrentTenantSetup tenantSetup;

    public InsuranceClickListener(CurrentTenantSetup tenantSetup) {
        this.tenantSetup = tenantSetup;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);
        // Opens insurance with no check of the setup flags, unlike PaymentSetupClickListener,
        // which reaches insurance only after payment and rent reporting.
        Intent intent = new Intent(tenantSetup, SureInsurance.class);
        intent.putExtra("apartment", tenantSetup.apartment);
        tenantSetup.startActivity(intent);


    }
}
