package com.TelleTor.TelleTor2.Home;

import java.util.ArrayList;

import app.payment.views.PaymentMethodsListener;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod2;

/**
 * Receives the pending payment methods. If there are any, the to-do alert asks
 * the renter to verify the first one; otherwise the card view is reloaded.
 */
public final class HomePaymentMethodsListener implements PaymentMethodsListener {

    final HomeScreen homeScreen;

    public HomePaymentMethodsListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void getPaymentMethods(ArrayList backendMethods) {
        // The pending list is replaced, not appended to. Only the first method's mask appears in
        // the alert.
        if (!backendMethods.isEmpty()) {
            homeScreen.pendingPaymentMethods.clear();
            homeScreen.pendingPaymentMethods.addAll(backendMethods);
            homeScreen.setupTenantToDoAlert();
            // The alert type is set before updateToDoAlert runs.
            homeScreen.toDoAlertOption = ToDoAlertType.verifyAccount;
            homeScreen.updateToDoAlert(
                homeScreen.getString(R.string.verify_account_to_do, ((PaymentMethod2) backendMethods.get(0)).getMask()),
                homeScreen.getString(R.string.complete_account_setup),
                ToDoAlertType.verifyAccount
            );
        } else {
            // With no pending methods, pendingPaymentMethods is left as it was.
            homeScreen.loadCardView();
        }
    }
}
