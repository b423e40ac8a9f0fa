package com.TelleTor.TelleTor2.ui.payments.models;

import android.view.View;

import views.ViewUtils;

/**
 * Toggles the stored default payment method for the signed-in user.
 */
public final class DefaultClickListener implements View.OnClickListener {
    final PaymentMethod paymentMethod;
    final PaymentMethodAdapter adapter;
    final PaymentMethodViewHolder viewHolder;

    public DefaultClickListener(PaymentMethodAdapter adapter, PaymentMethodViewHolder holder,
                                PaymentMethod paymentMethod) {
        this.adapter = adapter;
        this.viewHolder = holder;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onClick(View v) {

        ViewUtils.trackClick(v);

        // adapter.isDefault is shared by the whole adapter and holds the flag of the row bound
        // last, not necessarily this row's flag.
        if (adapter.isDefault) {

            // Writing null removes the defaultPaymentMethod node.
            adapter.ref.child("allUsers").child("renterProfiles")
                    .child(adapter.userID).child("defaultPaymentMethod")
                    .setValue(null);
            adapter.isDefault = false;
            adapter.setDefaultButton(viewHolder);

        } else if (!paymentMethod.getPaymentMethodID().equals("")) {

            adapter.ref.child("allUsers").child("renterProfiles")
                    .child(adapter.userID).child("defaultPaymentMethod")
                    .setValue(paymentMethod.getPaymentMethodID());
            adapter.isDefault = true;
            adapter.setDefaultButton(viewHolder);
        }
    }
}
