/*
 * Feeds a list or dropdown widget with one row per string in the given array, inflating a layout
 * that holds a text view and an image view and writing the string for each position into the text
 * view.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;

import views.ViewUtils;

public final class DropdownAdapter extends BaseAdapter {
	
	private Context mContext;
	private final int [] Imageid;
	private final String[] dropdown;
	
	public DropdownAdapter(Context context, String[] dropdown, int[]imageid) {
		this.mContext = context;
		this.dropdown = dropdown;
		this.Imageid = imageid;
	}

	@Override
	public int getCount() {
		// The row count is the string array's length, so getView reads dropdown[i] only for
		// indices inside that array.
		return dropdown.length;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = view;
		// A recycled row handed in by the list is reused as is and only its text is rewritten; a
		// fresh row is inflated only when none is supplied.
		if (view == null) {
			rowView = new View(mContext);
			rowView = inflater.inflate(R.layout.layout_dropdownadapter, null);
		}
		
		TextView tvProperty = (TextView) rowView.findViewById(R.id.tvPropertyName);
		ImageView ivProperty = (ImageView) rowView.findViewById(R.id.imageView);
		
		ViewUtils.setText(tvProperty, dropdown[i]);
		
		return rowView;
	}
}
