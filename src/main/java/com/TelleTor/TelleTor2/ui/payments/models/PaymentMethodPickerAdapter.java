/*
 * Shows payment methods as selectable rows, each with a type icon, a name and a description line
 * that shows processing fees for unsaved methods or a bank balance when one is known. One position
 * is marked selected and gets its own view type, a highlighted background and a selected icon. Fee
 * values start at built-in defaults and can be replaced through the update methods before rows are
 * drawn.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import app.callbacks.FormatConstants;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;

import views.ViewUtils;

import java.util.ArrayList;

public final class PaymentMethodPickerAdapter extends ArrayAdapter {
	
	/**
	 * Rows come only from this list; add and updateRecords change it without touching the base
	 * adapter's storage, which getCount and getItem ignore.
	 */
	public ArrayList<PaymentMethod2> list = new ArrayList<PaymentMethod2>();
	/**
	 * Fee defaults; a null value suppresses that fee's text in getView.
	 */
	private Double cardFlatFee = 0.30;
	private Double cardPercentageFee = 0.031;
	private Double achFlatFee = 1.00;


	public PaymentMethodPickerAdapter(Context context, int resource) {
		super(context, resource);
	}
	
	public void add(PaymentMethod2 object) {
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
	
	@Override
	public int getViewTypeCount() {
	    return 2;
	}

	/**
	 * Giving the selected position its own view type keeps the list from recycling a highlighted
	 * row into an unselected position, since the unselected path never resets the background or
	 * icon.
	 */
	@Override
	public int getItemViewType(int position) {
	    return position == selectedItem ? TAG_SELECTED : TAG_UNSELECTED;
	}
	
	/**
	 * Keeps a reference to the given list rather than a copy, so later changes the caller makes to
	 * it show up here.
	 */
	public void updateRecords(ArrayList<PaymentMethod2> newList) {
		this.list = newList;
		this.notifyDataSetChanged();
		
	}
	
	/**
	 * Starts at 0, so the first row is selected until selectItem is called.
	 */
	private int selectedItem = 0;
	private int TAG_UNSELECTED = 0;
	private int TAG_SELECTED = 1;
	
	/**
	 * Only stores the index; the highlight moves once the adapter is notified, for example by
	 * notifyDataSetChanged.
	 */
	public void selectItem(int index) {
		this.selectedItem = index;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		PaymentMethodPickerViewHolder holder;
		
		
		if(row == null) {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = inflater.inflate(R.layout.layout_payment_method_item, parent, false);
		holder = new PaymentMethodPickerViewHolder();
		
		holder.paymentTypeImage = (ImageView) row.findViewById(R.id.iv_payment_method_type);
		holder.name = (TextView) row.findViewById(R.id.tv_payment_method_name);
		holder.description = (TextView) row.findViewById(R.id.tv_payment_method_description);
		holder.background = (RelativeLayout) row.findViewById(R.id.rl_payment_method_row_background);
		row.setTag(holder);
		} else {
			holder = (PaymentMethodPickerViewHolder) convertView.getTag();
		}
		
		// Cleared first because a recycled row would otherwise keep the previous item's name or
		// fee text when nothing below sets it.
		ViewUtils.setText(holder.description, "");
		ViewUtils.setText(holder.name, "");

		PaymentMethod2 item = (PaymentMethod2) this.getItem(position);

		if (item != null) {
			ViewUtils.setText(holder.name, item.getName());
		}

		PaymentMethodType methodType = item.getType();
		
		switch (methodType) {
		case card:
			holder.paymentTypeImage.setImageResource(R.drawable.ic_credit_card1);
			break;
			
		case ACH:
			holder.paymentTypeImage.setImageResource(R.drawable.ic_ach_payment_icon);
			break;
			
		case none:
			//do nothing
			break;

		default:
			break;
		}
		
		if (!item.getIsSaved()) {
			
			switch (methodType) {
			case card:
                if (cardFlatFee == null || cardPercentageFee == null) {
                    break;
                }
                // With the defaults, 0.031 times 100 formats as 3.1 and the flat fee as 0.30; the
                // waived text replaces this only when both fees are zero.
                String description = getContext().getString(R.string.tv_payment_method_card_fee_description, String.format(FormatConstants.LOCALE, "%.1f", cardPercentageFee * 100), String.format(FormatConstants.LOCALE, "%.2f", cardFlatFee));
                if (cardFlatFee == 0 && cardPercentageFee == 0) {
                    description = getContext().getString(R.string.tv_flat_fee_waived);
                }
                ViewUtils.setText(holder.description, description);
                break;

			case ACH:

                if (achFlatFee == null) {
                    break;
                }
                String description1 = getContext().getString(R.string.tv_payment_method_ach_fee_description, String.format(FormatConstants.LOCALE, "%.2f", achFlatFee));
                if (achFlatFee == 0) {
                    description1 = getContext().getString(R.string.tv_flat_fee_waived);
                }
                ViewUtils.setText(holder.description, description1);
                break;
				
			case none:
				//do nothing
				break;

			default:
				break;
			}
			
		}

        // A known bank balance overrides any fee text, for saved and unsaved methods alike.
        if (item.getPlaidAccount() != null && item.getPlaidAccount().getAccountBalance() != null) {
            ViewUtils.setText(holder.description, "Balance: $" +item.getPlaidAccount().getAccountBalance());
        }

		int listItemType = getItemViewType(position);
		// Selected icons replace the plain ones set earlier in this call.
		if (listItemType == (TAG_SELECTED)) {
			holder.background.setBackgroundResource(R.drawable.bg_payment_method_row);
			switch (methodType) {
			case card:
				holder.paymentTypeImage.setImageResource(R.drawable.ic_credit_card1_selected);
				break;
				
			case ACH:
				holder.paymentTypeImage.setImageResource(R.drawable.ic_ach_payment_icon_selected);
				break;
				
			case none:
				//do nothing
				break;

			default:
				break;
			}
		}
		
		return row;
	}

	

    public void updateCardFlatFee(Double value) {
        this.cardFlatFee = value;
    }
    public void updateCardPercentageFee(Double value) {
        this.cardPercentageFee = value;
    }
    public void updateACHFlatFee(Double value) {
        this.achFlatFee = value;
    }

}
