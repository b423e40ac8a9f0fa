// Stand-in for the Stripe Android SDK's list adapter PaymentMethodsAdapter (com.stripe.android, not served): remembers which row was tapped.
package com.stripe.android.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PaymentMethodsAdapter {
    public int selectedPosition = RecyclerView.NO_POSITION;

    /** A row was tapped: it becomes the selected one. */
    public static void selectRow(PaymentMethodsAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        adapter.selectedPosition = holder.getBindingAdapterPosition();
    }
}
