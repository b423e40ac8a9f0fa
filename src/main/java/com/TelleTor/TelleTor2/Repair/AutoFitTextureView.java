/*
 * A TextureView that sizes itself to a width:height ratio set through setAspectRatio, shrinking
 * one side of the space it is offered so that the ratio holds.
 */
package com.TelleTor.TelleTor2.Repair;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    public int ratioWidth = 0;
    public int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Zero in either value turns the ratio off, and negative values are rejected. requestLayout
     * makes onMeasure run again with the new values.
     */
    public final void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    // Fits the view into the measured bounds while keeping the requested aspect ratio.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == this.ratioWidth || 0 == this.ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Example with ratio 3:4 offered 1080x1920: 1920*3/4 = 1440 exceeds 1080, so the view
            // measures 1080 by 4*1080/3 = 1440. Integer division truncates any remainder.
            if (width < height * this.ratioWidth / this.ratioHeight) {
                setMeasuredDimension(width, this.ratioHeight * width / this.ratioWidth);
            } else {
                setMeasuredDimension(height * this.ratioWidth / this.ratioHeight, height);
            }
        }
    }
}
