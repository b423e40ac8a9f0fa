package com.TelleTor.TelleTor2.ui.payments.models;

/**
 * Receives the payment method whose verify button was tapped in PendingPaymentMethodAdapter.
 */
public interface OnPaymentMethodClickListener {
    void onItemClick(PaymentMethod2 pendingPaymentMethod);
}
