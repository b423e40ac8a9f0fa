/*
 * BaseAdapter over a list of HomeScreenItem that the caller supplies and keeps. Count, item and id
 * come straight from that list by position. getView fills one row per item and reuses recycled
 * rows when they are given.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import views.ViewUtils;

/**
 * List adapter that shows each {@link HomeScreenItem} as a row with its
 * option name and icon.
 */
public final class OptionAdapter extends BaseAdapter {
    private Context mContext;

    private List<HomeScreenItem> items;

    public OptionAdapter(Context context, List<HomeScreenItem> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Reads the list live, so changes the caller makes to it are picked up on the next count
        // query.
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The row ID is just the position, so IDs are not stable when items are inserted or
        // removed.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout parameters
            // without adding the row to it, which AdapterView requires.
            convertView = inflater.inflate(2131558729, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(2131363065);
        ImageView imageView = (ImageView) convertView.findViewById(2131363063);
        // A recycled row still shows its old text and icon until the next two lines overwrite
        // them.
        HomeScreenItem item = this.items.get(index);
        ViewUtils.setText(textView, item.getOptionName());
        imageView.setImageResource(item.getImageResourceID());
        return convertView;
    }
}
