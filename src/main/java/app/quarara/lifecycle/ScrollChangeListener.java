/*
 * Scroll-change listener whose callback acts on a target chosen by the kind code set at
 * construction. The target is a compose view, an overlay tracker or a sheet activity, each cast
 * from target.
 */
package app.quarara.lifecycle;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

import com.stripe.android.paymentsheet.ui.BaseSheetActivity;

import app.quarara.OverlayTracker;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final Object target;

    public ScrollChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onScrollChanged() {
        // Kinds other than 0 and 1 fall to the sheet-activity branch.
        switch (this.kind) {
            case 0:
                Class viewClass = AndroidComposeView.P2;
                ((AndroidComposeView) this.target).C();
                return;
            case 1:
                OverlayTracker overlayTracker = (OverlayTracker) this.target;
                // Only a visible overlay is repositioned; a hidden one stays put on every scroll.
                if (overlayTracker.isVisible()) {
                    overlayTracker.reposition();
                    return;
                }
                return;
            default:
                BaseSheetActivity.i((BaseSheetActivity) this.target);
                return;
        }
    }
}
