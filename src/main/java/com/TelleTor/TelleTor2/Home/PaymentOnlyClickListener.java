package com.TelleTor.TelleTor2.Home;

import android.content.Intent;
import android.view.View;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction;

import views.ViewUtils;

/**
 * Class to listen for clicks on the payment option setup. Will lead to the {@link PaymentActivity} if
 * the user hasn't completed this step.
 * */
public class PaymentOnlyClickListener implements View.OnClickListener {
    CurrentTenantSetup tenantSetup;

    public PaymentOnlyClickListener(CurrentTenantSetup tenantSetup) {
        this.tenantSetup = tenantSetup;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);

        // Payment Setup not completed, send to the payment activity to save a payment method
        if(!tenantSetup.completedPaymentMethodSetup) {

            Intent intent = new Intent(tenantSetup, PaymentActivity.class);
            intent.putExtra("apartment", tenantSetup.apartment);
            intent.putExtra("savePaymentDetails", true);
            intent.putExtra("hasSetUpPaymentMethod", false);
            intent.putExtra("paymentViewOption", PaymentFlowAction.savePaymentAndSetUpAutoPay);
            // The apartment ID serves as the auto-pay ID, as in PaymentSetupClickListener.
            intent.putExtra("uniqueAutoPayID", tenantSetup.apartment.getApartmentID());
            intent.putExtra("paymentAccountTypeForCharge", tenantSetup.paymentAccountType);
            intent.putExtra("paymentAccountIDForCharge", tenantSetup.paymentAccountID);
            tenantSetup.startActivity(intent);
        }
    }
}
