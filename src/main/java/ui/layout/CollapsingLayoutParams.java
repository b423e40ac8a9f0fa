/*
 * Layout params for children of a collapsing toolbar, carrying the collapse mode and parallax
 * multiplier that CollapsingOffsetListener reads. Mode 1 offsets a child by the scroll amount,
 * kept within its room; mode 2 offsets it by the scroll times the multiplier; any other mode
 * leaves it unmoved.
 */
package ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.R;

public final class CollapsingLayoutParams extends FrameLayout.LayoutParams {

    public int collapseMode;
    public float parallaxMultiplier;

    public CollapsingLayoutParams(int height) {
        // -1 is MATCH_PARENT for the width; this constructor gives mode 0 and multiplier 0.5.
        super(-1, height);
        collapseMode = 0;
        parallaxMultiplier = 0.5f;
    }

    /**
     * collapseMode and parallaxMultiplier are read from the layout_collapseMode and
     * layout_collapseParallaxMultiplier attributes, defaulting to 0 and 0.5.
     */
    public CollapsingLayoutParams(Context c, AttributeSet att) {
        super(c, att);
        TypedArray a = c.obtainStyledAttributes(att, R.styleable.CollapsingToolbarLayout_Layout);
        collapseMode = a.getInt(R.styleable.CollapsingToolbarLayout_Layout_layout_collapseMode, 0);
        parallaxMultiplier = a.getFloat(R.styleable.CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier, 0.5f);
        // The TypedArray must be recycled once both values are read.
        a.recycle();
    }

    public CollapsingLayoutParams(ViewGroup.LayoutParams source) {
        // Copying from generic params leaves collapseMode at 0 and parallaxMultiplier at 0.0, not
        // 0.5.
        super(source);
    }
}
