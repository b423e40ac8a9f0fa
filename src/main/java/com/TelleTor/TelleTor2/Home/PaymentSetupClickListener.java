package com.TelleTor.TelleTor2.Home;

import android.content.Intent;
import android.view.View;

import com.TelleTor.TelleTor2.RentersInsurance.SureInsurance;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction;

import views.ViewUtils;

/**
 * Class to listen for clicks on the payment option setup. If the user hasn't completed the
 * Payment Setup step, this will show the {@link PaymentActivity}. If the user already has completed
 * this step but hasn't set up rent reporting, it will go to the credit report rent flow when the
 * user is eligible, or present the landlord alert otherwise. Finally, if the user has completed
 * both the Payment and Rent Reporting steps, this will start the {@link SureInsurance} flow.
 * */
public class PaymentSetupClickListener implements View.OnClickListener {

    CurrentTenantSetup tenantSetup;

    public PaymentSetupClickListener(CurrentTenantSetup tenantSetup) {
        this.tenantSetup = tenantSetup;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);

        // Payment Setup not completed, send to the payment activity to save a payment method
        if(!tenantSetup.completedPaymentMethodSetup) {

            Intent intent = new Intent(tenantSetup, PaymentActivity.class);
            intent.putExtra("savePaymentDetails", true);
            intent.putExtra("hasSetUpPaymentMethod", false);
            intent.putExtra("paymentViewOption", PaymentFlowAction.savePaymentAndSetUpAutoPay);
            // The apartment ID serves as the auto-pay ID.
            intent.putExtra("uniqueAutoPayID", tenantSetup.apartment.getApartmentID());
            intent.putExtra("paymentAccountTypeForCharge", tenantSetup.paymentAccountType);
            intent.putExtra("paymentAccountIDForCharge", tenantSetup.paymentAccountID);
            intent.putExtra("apartment", tenantSetup.apartment);
            tenantSetup.startActivity(intent);

        }

        // Payment Setup Completed but need to set up rent reporting, show credit report rent flow or landlord alert
        else if (!tenantSetup.completedRentReportingSetup){
            // Rent reporting opens only for eligible tenants. Otherwise the landlord alert is
            // shown and the step stays incomplete.
            if(tenantSetup.eligibleForRentPaymentTracking){
                tenantSetup.goToCreditReportRent();
            }
            else{
                tenantSetup.presentLandLordAlert();
            }

        }

        // Payment Setup completed and rent reporting completed, need to get insurance
        else if(!tenantSetup.completedInsuranceSetup){
            // Reached only once both payment and rent reporting are complete.
            Intent intent = new Intent(tenantSetup, SureInsurance.class);
            intent.putExtra("apartment", tenantSetup.apartment);
            tenantSetup.startActivity(intent);

        }

    }
}
