/*
 * Shows payment history items as list rows, keeping its own list beside the base adapter's storage
 * and reading count and items from that list. Rows are inflated once, their child views cached in
 * a holder stored as the row's tag, then filled with description, amounts, dates, sender and an
 * optional last-four value.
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
import java.util.Locale;

public final class PaymentHistoryAdapter extends ArrayAdapter {
	/**
	 * Source for getCount and getItem; sorting reorders this list only, not the copy held by the
	 * base adapter.
	 */
	ArrayList<PaymentHistoryItem> list = new ArrayList<PaymentHistoryItem>();

	public PaymentHistoryAdapter(Context context, int resource) {
		super(context, resource);
	}
	
	/**
	 * Adds to both the base adapter and the local list; rows are read from the local list.
	 */
	public void add(PaymentHistoryItem object) {
		super.add(object);
		list.add(object);
	}
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	/**
	 * Sorts by date paid, newest first, through the descending comparator; no observers are
	 * notified, so a caller that needs the rows redrawn must call notifyDataSetChanged afterwards.
	 */
	public void sortByDueDate() {
        Collections.sort(list, new PaymentDatePaidDescComparator(this));
    }
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		PaymentHistoryViewHolder holder;

		
		if(row == null) {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = inflater.inflate(R.layout.layout_payment_history_list_item, parent, false);
		holder = new PaymentHistoryViewHolder();
		
		holder.description = (TextView) row.findViewById(R.id.tvPaymentNameHistoryListItem);
		holder.amountDueOriginally = (TextView) row.findViewById(R.id.PaymentAmountDueOriginally);
		holder.amountPaid = (TextView) row.findViewById(R.id.PaymentAmountDuePaid);
		holder.dueDate =  (TextView) row.findViewById(R.id.PaymentDue);
		holder.paidDate = (TextView) row.findViewById(R.id.PaymentMonth);
		holder.senderName = (TextView) row.findViewById(R.id.PaymentName);
		holder.last4 = (TextView) row.findViewById(R.id.tvPaymentHisLast4);
		holder.accountNumber = (TextView) row.findViewById(R.id.account);
		row.setTag(holder);
		} else {
			holder = (PaymentHistoryViewHolder) row.getTag();
		}
		
		PaymentHistoryItem item = (PaymentHistoryItem) this.getItem(position);
		new AppLogger();
		if (item != null) {
			// The English locale keeps a period as the decimal mark, so 12.5 renders as $12.50
			// whatever the device locale.
			Locale usLocale = Locale.ENGLISH;

			ViewUtils.setText(holder.description, item.getDescription());
			ViewUtils.setText(holder.amountDueOriginally, "$" + String.format(usLocale, "%.2f", item.getAmountDueOriginally()));
			ViewUtils.setText(holder.amountPaid, "$" + String.format(usLocale, "%.2f", item.getAmountPaid()));
			ViewUtils.setText(holder.dueDate, AppLogger.formatDate(item.getDateDue()));
			ViewUtils.setText(holder.paidDate, AppLogger.formatDate(item.getDatePaid(), "MM/dd/yyyy"));
			ViewUtils.setText(holder.senderName, item.getSenderName());
			// Both branches set visibility because rows are recycled: without the else, a row
			// reused from an item with a last-four value would keep showing it. INVISIBLE hides
			// the views but keeps their space.
			if (item.getLast4() != null) {
				ViewUtils.setText(holder.last4, item.getLast4());
				holder.last4.setVisibility(View.VISIBLE);
				holder.accountNumber.setVisibility(View.VISIBLE);
			}else {
			
				holder.last4.setVisibility(View.INVISIBLE);
				holder.accountNumber.setVisibility(View.INVISIBLE);
			}
		}
		return row;
	}

}
