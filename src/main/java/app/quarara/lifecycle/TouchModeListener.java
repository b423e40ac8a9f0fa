/*
 * Forwards touch-mode changes from the view tree to the compose view's mode tracker as a new
 * ModeValue.
 */
package app.quarara.lifecycle;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

import input.ModeTracker;
import input.ModeValue;

public final class TouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener {
    public final AndroidComposeView view;

    public TouchModeListener(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
    }

    @Override
    public final void onTouchModeChanged(boolean z) {
        // Touch mode maps to 1, otherwise 2; e.g. entering touch mode stores ModeValue(1).
        int i = 2;
        ModeTracker tracker = this.view.B2;
        if (z) {
            i = 1;
        }
        ModeValue value = new ModeValue(i);
        // Fails at once with NullPointerException when the tracker is null.
        tracker.getClass();
        tracker.mode.setValue(value);
    }
}
