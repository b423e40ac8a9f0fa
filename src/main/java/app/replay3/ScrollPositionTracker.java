/*
 * A ViewTracker that reports a view's scroll offsets through the superclass read method and sends
 * work through its dispatch method. A scroll change dispatches a DispatchLambda with code 13, and
 * refresh dispatches one with code 16. The constructor posts a DispatchRunnable with code 13 to
 * the view, so that first step runs on a later pass of the view's message loop rather than during
 * construction.
 */
package app.replay3;

import android.view.View;
import android.view.ViewTreeObserver;

import app.core2.MultiTypeHolder;
import app.runnables.DispatchRunnable;
import lambdas.DispatchLambda;

public final class ScrollPositionTracker extends ViewTracker implements ViewTreeObserver.OnScrollChangedListener {
    @Override
    public final int getScrollX() {
        // read may return null, which is reported as 0 instead of failing on unboxing; getScrollY
        // follows the same rule.
        Integer scrollX = (Integer) read(MappedFunction.ScrollX);
        return scrollX != null ? scrollX.intValue() : 0;
    }

    @Override
    public final int getScrollY() {
        Integer scrollY = (Integer) read(MappedFunction.ScrollY);
        return scrollY != null ? scrollY.intValue() : 0;
    }

    @Override
    public final void onScrollChanged() {
        dispatch(new DispatchLambda(this, 13));
    }

    public ScrollPositionTracker(View view, MultiTypeHolder holder) {
        super(view, holder);
        view.post(new DispatchRunnable(13, view, this));
    }

    @Override
    public final void refresh() {
        dispatch(new DispatchLambda(this, 16));
    }
}
