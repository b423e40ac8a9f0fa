package ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class CollapsingLayoutParams extends FrameLayout.LayoutParams {

    public int collapseMode;
    public float parallaxMultiplier;

    public CollapsingLayoutParams(int height) {
        // The width is MATCH_PARENT. Mode 0 gets no offset from CollapsingOffsetListener, and the
        // parallax factor defaults to 0.5.
        super(-1, height);
        collapseMode = 0;
        parallaxMultiplier = 0.5f;
    }

    /**
     * collapseMode and parallaxMultiplier are not read from attributes here, so they stay 0 and
     * 0.0.
     */
    public CollapsingLayoutParams(Context c, AttributeSet att) {
        super(c, att);
    }

    public CollapsingLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
