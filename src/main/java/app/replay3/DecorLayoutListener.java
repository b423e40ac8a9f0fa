/*
 * A global-layout listener that forwards each layout pass to WindowInspector.onWindowLayout for
 * the window it holds weakly. The reference starts out empty, so nothing is forwarded until
 * windowRef is given a window. A window that has been garbage-collected is skipped rather than
 * kept alive by this listener.
 */
package app.replay3;

import android.view.ViewTreeObserver;
import android.view.Window;

import java.lang.ref.WeakReference;

import app.window.WindowInspector;
import logging2.Logger;

public final class DecorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WindowInspector owner;

    public final Logger logger = new Logger("DecorViewTreeObserver");

    public WeakReference windowRef = new WeakReference<>(null);

    public DecorLayoutListener(WindowInspector owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        Window window = (Window)this.windowRef.get();
        if (window != null) {
            DiagnosticsState state = Diagnostics.current;
            WindowInspector.onWindowLayout(window);
        }
    }
}
