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
    // This row's own flag, as its button shows it: the method's at bind, then each tap's.
    boolean isDefault;

    public DefaultClickListener(PaymentMethodAdapter adapter, PaymentMethodViewHolder holder,
                                PaymentMethod paymentMethod) {
        this.adapter = adapter;
        this.viewHolder = holder;
        this.paymentMethod = paymentMethod;
        this.isDefault = paymentMethod.getIsDefault();
    }

    @Override
    public void onClick(View v) {

        ViewUtils.trackClick(v);

        // adapter.isDefault is shared by the whole adapter and holds the flag of the row bound
        // last, so this row's own flag decides; adapter.isDefault is set for setDefaultButton.
        if (isDefault) {

            // Writing null removes the defaultPaymentMethod node.
            adapter.ref.child("allUsers").child("renterProfiles")
                    .child(adapter.userID).child("defaultPaymentMethod")
                    .setValue(null);
            adapter.isDefault = isDefault = false;
            adapter.setDefaultButton(viewHolder);

        } else if (!paymentMethod.getPaymentMethodID().equals("")) {

            adapter.ref.child("allUsers").child("renterProfiles")
                    .child(adapter.userID).child("defaultPaymentMethod")
                    .setValue(paymentMethod.getPaymentMethodID());
            adapter.isDefault = isDefault = true;
            adapter.setDefaultButton(viewHolder);
        }
    }
}
