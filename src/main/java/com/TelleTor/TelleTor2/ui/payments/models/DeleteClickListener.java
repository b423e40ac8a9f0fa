/*
 * Handles a payment-method row's delete button: it records the click through ViewUtils.trackClick,
 * then passes the row's payment method ID to the adapter's delete listener, and does nothing more
 * when that listener is null.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.view.View;

import views.ViewUtils;

public final class DeleteClickListener implements View.OnClickListener {
    final PaymentMethod paymentMethod;
    final PaymentMethodAdapter adapter;

    public DeleteClickListener(PaymentMethodAdapter adapter, PaymentMethod paymentMethod) {
        this.adapter = adapter;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onClick(View v) {

        ViewUtils.trackClick(v);

        if (adapter.onDeleteClickListener != null) {
            adapter.onDeleteClickListener.deletePaymentMethodTapped(paymentMethod.getPaymentMethodID());
        }
    }
}
