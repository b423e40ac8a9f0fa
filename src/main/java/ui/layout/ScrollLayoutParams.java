/*
 * Linear-layout params extended with a scrollFlags int, an Interpolator and a debugMeta value,
 * each a public field.
 */
package ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class ScrollLayoutParams extends LinearLayout.LayoutParams {
    public io.sentry.internal.debugmeta.c_2 debugMeta;
    public Interpolator interpolator;
    public int scrollFlags;

    public ScrollLayoutParams(Context c, AttributeSet att) {
        super(c, att);
    }

    public ScrollLayoutParams(int height) {
        // Only this constructor sets scrollFlags to 1; the
        // others leave it at 0.
        super(ViewGroup.LayoutParams.MATCH_PARENT, height);
        this.scrollFlags = 1;
    }

    public ScrollLayoutParams(ViewGroup.LayoutParams p) {
        // The copying constructors take only base-class fields, so scrollFlags stays 0 and the
        // other two fields stay null even when the source is a ScrollLayoutParams.
        super(p);
    }

    public ScrollLayoutParams(LinearLayout.LayoutParams source) {
        super(source);
    }

    public ScrollLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
