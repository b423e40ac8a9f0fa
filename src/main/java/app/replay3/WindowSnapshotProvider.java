/*
 * Takes a Window and a float and returns a DeferredCapture.
 */
package app.replay3;

import android.view.Window;

public interface WindowSnapshotProvider {
    public abstract DeferredCapture snapshot(Window window, float f);
}
