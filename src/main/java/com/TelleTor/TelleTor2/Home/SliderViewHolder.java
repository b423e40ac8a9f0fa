/*
 * Holds one slide's ImageView and shows a SliderItem's bitmap in it when SliderAdapter binds a
 * position.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class SliderViewHolder extends RecyclerView.ViewHolder {

    final SliderAdapter adapter;
    private ImageView imageView;

    public SliderViewHolder(SliderAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imageView = (ImageView) view.findViewById(2131363190);
        // Clipping to the outline keeps the bitmap inside the view's outline shape rather than its
        // full bounds.
        imageView.setClipToOutline(true);
    }

    public void setImage(SliderItem sliderItem) {
        imageView.setImageBitmap(sliderItem.getImage());
    }
}
