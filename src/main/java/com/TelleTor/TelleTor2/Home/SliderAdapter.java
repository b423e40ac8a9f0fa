/*
 * Feeds a list of bitmap slides to a RecyclerView. The item count is the list size, each holder
 * receives the SliderItem at its position, and every row is inflated from slide_item_container.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleTor.TelleTor2.R;

import java.util.List;

public final class SliderAdapter extends RecyclerView.Adapter<SliderViewHolder> {

    private List<SliderItem> sliderItems;

    public SliderAdapter(List<SliderItem> sliderItems) {
        this.sliderItems = sliderItems;
    }

    @Override
    public int getItemCount() {
        return sliderItems.size();
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int pos) {
        holder.setImage(sliderItems.get(pos));
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        // The int parameter is not read, so all items share one layout. Inflating with
        // attachToRoot false leaves attaching the view to RecyclerView.
        return new SliderViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slide_item_container, viewGroup, false));
    }
}
