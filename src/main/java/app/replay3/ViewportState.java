/*
 * A mutable pair of a Rect, created once per object and updated in place, and a float scale that
 * starts at 0.
 */
package app.replay3;

import android.graphics.Rect;

public final class ViewportState {
    public final Rect bounds = new Rect();

    public float scale;
}
