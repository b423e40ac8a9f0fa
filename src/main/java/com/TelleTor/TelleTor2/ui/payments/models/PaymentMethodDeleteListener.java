/*
 * Callback that the adapter's delete buttons call with the ID of the tapped method.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

public interface PaymentMethodDeleteListener {
    public void deletePaymentMethodTapped(String paymentMethodID);
}
