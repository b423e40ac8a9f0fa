// Stand-in for the Stripe Android SDK's shipping method list adapter (com.stripe.android, not served): remembers which shipping method was tapped.
package com.stripe.android.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ShippingMethodAdapter {
    public int selectedPosition = RecyclerView.NO_POSITION;

    /** One shipping method row. */
    public static final class ShippingMethodViewHolder extends RecyclerView.ViewHolder {
        public ShippingMethodViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** A shipping method was tapped: it becomes the selected one. */
    public static void selectRow(ShippingMethodAdapter adapter, ShippingMethodViewHolder holder, View view) {
        adapter.selectedPosition = holder.getBindingAdapterPosition();
    }
}
