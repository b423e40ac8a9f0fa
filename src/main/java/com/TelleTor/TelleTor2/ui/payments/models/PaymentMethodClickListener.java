/*
 * Ties one PaymentMethod2 to a verify button: onClick records the tap through ViewUtils.trackClick
 * and then passes the bound method to the adapter's listener, but only if that listener is not
 * null.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.view.View;

import views.ViewUtils;

public final class PaymentMethodClickListener implements View.OnClickListener {

    final PendingPaymentMethodAdapter adapter;
    final PaymentMethod2 pendingPaymentMethod;

    public PaymentMethodClickListener(PendingPaymentMethodAdapter adapter, PaymentMethod2 pendingPaymentMethod) {
        this.adapter = adapter;
        this.pendingPaymentMethod = pendingPaymentMethod;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.trackClick(v);
        if(adapter.onItemClickListener != null)
            adapter.onItemClickListener.onItemClick(pendingPaymentMethod);
    }
}
