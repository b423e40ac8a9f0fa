/*
 * Supplies grid cells that each pair a text label with a drawable image, one cell per label.
 * Labels and image resource IDs are parallel arrays matched by position. The image array must
 * therefore be at least as long as the label array, or getView fails for the later cells.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;

import views.ViewUtils;

public final class ImageGridAdapter extends BaseAdapter {
    private Context mContext;
    private final int[] Imageid;
    private final String[] web;

    public ImageGridAdapter(Context context, String[] strArr, int[] iArr) {
        this.mContext = context;
        this.Imageid = iArr;
        this.web = strArr;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.web.length;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
        // A recycled view is reused and only its text and image are reset. Without one, a cell is
        // inflated from the grid layout with no parent.
        if (view == null) {
            view = new View(this.mContext);
            view = layoutInflater.inflate(R.layout.grid_layout, (ViewGroup) null);
        }
        TextView textView = (TextView) view.findViewById(R.id.gridTextButton);
        ImageView imageView = (ImageView) view.findViewById(R.id.gridImage);
        ViewUtils.setText(textView, this.web[i]);
        imageView.setImageResource(this.Imageid[i]);
        return view;
    }
}
