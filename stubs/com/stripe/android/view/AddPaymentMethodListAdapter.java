// Stand-in for the Stripe Android SDK's list adapter AddPaymentMethodListAdapter (com.stripe.android, not served): remembers which row was tapped.
package com.stripe.android.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AddPaymentMethodListAdapter {
    public int selectedPosition = RecyclerView.NO_POSITION;

    /** A row was tapped: it becomes the selected one. */
    public static void selectRow(AddPaymentMethodListAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        adapter.selectedPosition = holder.getBindingAdapterPosition();
    }
}
