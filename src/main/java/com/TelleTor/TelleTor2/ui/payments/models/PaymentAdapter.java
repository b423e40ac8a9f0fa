/*
 * Backs a list of pending payments with its own PaymentItem list instead of ArrayAdapter's
 * internal storage: add, updateRecords and sortByDueDate change that list, and getCount, getItem
 * and getView read it. getView reuses rows through a PaymentRowHolder kept in each row's tag. The
 * isSinglePayment flag, fixed at construction, decides whether rows show a selection checkbox
 * drawn from each item's selected state. Of the three methods that change the list, only
 * updateRecords calls notifyDataSetChanged.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;

import app.listeners.AppLogger;

import views.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter listing pending payments, optionally with a selection checkbox per row.
 */
public final class PaymentAdapter extends ArrayAdapter {

    private static final String TAG = "u";
    /**
     * Read by getCount, getItem and getView; it is public and swapped out whole by updateRecords,
     * so code holding the old reference no longer affects what the adapter shows.
     */
    public ArrayList<PaymentItem> list = new ArrayList<>();
    /**
     * Set from a primitive in the constructor, so it is never null when getView unboxes it; true
     * hides the checkbox column.
     */
    Boolean isSinglePayment;

    /**
     * Appends only to list, not to ArrayAdapter's storage, and does not notify observers.
     */
    public void add(PaymentItem object) {
        list.add(object);
    }

    public PaymentAdapter(Context context, int textViewResourceId, boolean isSinglePayment) {
        super(context, textViewResourceId);
        this.isSinglePayment = isSinglePayment;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        PaymentRowHolder holder;
        // A new row inflates the layout once and stores its child views in a holder tag; a
        // recycled row takes that holder back from its tag, so the ids looked up here must stay in
        // payment_rows.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.payment_rows, parent, false);
            holder = new PaymentRowHolder();

            holder.description = (TextView) row
                    .findViewById(R.id.description);

            holder.amountDue = (TextView) row
                    .findViewById(R.id.amount_due);

            holder.dateDue = (TextView) row
                    .findViewById(R.id.date_due);


            holder.checkBox = row.findViewById(R.id.payment_checkbox);

            holder.paymentDetails = row
                    .findViewById(R.id.payment_details);


            holder.checkImageLayout = row
                    .findViewById(R.id.checkbox_layout);


            row.setTag(holder);

        } else {


            holder = (PaymentRowHolder) row.getTag();
        }

        // Recycled rows may still carry an earlier row's visibility and drawable, so every branch
        // sets both explicitly.
        if (this.isSinglePayment) {
            holder.checkImageLayout.setVisibility(View.GONE);
        }else{
            holder.checkImageLayout.setVisibility(View.VISIBLE);

            if (list.get(position).isSelected()) {
                holder.checkBox.setImageResource(R.drawable.rounded_square_checked);
            } else {
                holder.checkBox.setImageResource(R.drawable.rounded_square_checkbox);
            }
        }

        PaymentItem paymentItem = (PaymentItem) this.getItem(position);

        if (paymentItem != null) {
            String description = paymentItem.getDescription();
            ViewUtils.setText(holder.description,
                    description);

            ViewUtils.setText(holder.amountDue,
                    paymentItem.getAmountDue());

            AppLogger appLogger = new AppLogger();

            ViewUtils.setText(holder.dateDue,
                    appLogger.formatDate(paymentItem.getDateDue()));
        }

        return row;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to
     * newList show up in this adapter.
     */
    public void updateRecords(ArrayList<PaymentItem> newList){
        this.list = newList;
        notifyDataSetChanged();
    }




    /**
     * Sorts list in place with a comparator that is given this adapter; unlike updateRecords it
     * does not call notifyDataSetChanged itself.
     */
    public void sortByDueDate() {
        Collections.sort(list, new PaymentDateDueComparator(this));
    }


}
