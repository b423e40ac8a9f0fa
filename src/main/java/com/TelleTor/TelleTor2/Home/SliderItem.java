/*
 * Holds one bitmap for a slide; SliderViewHolder reads it to fill its image view.
 */
package com.TelleTor.TelleTor2.Home;

import android.graphics.Bitmap;

public final class SliderItem {

    private Bitmap image;

    public SliderItem(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}
