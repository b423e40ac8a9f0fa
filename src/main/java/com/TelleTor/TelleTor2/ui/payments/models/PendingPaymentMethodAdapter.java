/*
 * Shows pending payment methods; each row has a name built from the method's mask and a verify
 * button whose tap reaches, through PaymentMethodClickListener, the OnPaymentMethodClickListener
 * given at construction. Counts and items come from its own pendingPaymentMethods list. addAll
 * writes to both that list and ArrayAdapter's storage, while add(Object) and resetListData each
 * touch only one of the two.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;

import views.ViewUtils;

import java.util.ArrayList;

/**
 * Adapter listing pending payment methods, each with a verify button
 */
public final class PendingPaymentMethodAdapter extends ArrayAdapter {

    /**
     * The source for getCount and getItem; addAll is the only method that adds to it.
     */
    ArrayList<PaymentMethod2> pendingPaymentMethods = new ArrayList<>();

    public PendingPaymentMethodAdapter(Context context, int textViewResourceId, OnPaymentMethodClickListener onItemClickListener) {
        super(context, textViewResourceId);
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Package-visible so PaymentMethodClickListener can read it at tap time; it may be null, which
     * that listener checks.
     */
    OnPaymentMethodClickListener onItemClickListener;

    /**
     * Goes only to ArrayAdapter's storage, so an item added here is neither counted nor shown by
     * this adapter.
     */
    @Override
    public void add(Object object) {
        super.add(object);
    }

    public void addAll(ArrayList<PaymentMethod2> pendingPaymentMethods) {
        super.addAll(pendingPaymentMethods);
        this.pendingPaymentMethods.addAll(pendingPaymentMethods);
    }

    @Override
    public int getCount() {
        return this.pendingPaymentMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return this.pendingPaymentMethods.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        PendingPaymentMethodViewHolder holder;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.pending_payment_activity_row, parent, false);

            holder = new PendingPaymentMethodViewHolder();

            holder.paymentMethodName = (TextView) row
                    .findViewById(R.id.payment_method_name);

            holder.verifyButton = row
                    .findViewById(R.id.verify_button);

            row.setTag(holder);

        } else {


            holder = (PendingPaymentMethodViewHolder) row.getTag();
        }

        PaymentMethod2 paymentMethodItem = (PaymentMethod2) this.getItem(position);


        if (paymentMethodItem != null) {

            // A null mask is passed as an empty string, so the format resource still gets its
            // argument.
            String paymentMethodName =
                    this.getContext().getString(R.string.payment_method_mask,
                            (paymentMethodItem.getMask() == null) ? "" : paymentMethodItem.getMask());
            ViewUtils.setText(holder.paymentMethodName,
                    paymentMethodName);

            // Set on every bind, because a recycled row would otherwise keep the listener of the
            // method it showed before.
            holder.verifyButton.setOnClickListener(new PaymentMethodClickListener(this, paymentMethodItem));


        }

        return row;
    }




    /**
     * Swaps in a new empty list without clearing ArrayAdapter's storage or calling
     * notifyDataSetChanged.
     */
    public void resetListData(){
        this.pendingPaymentMethods = new ArrayList<>();
    }
}
