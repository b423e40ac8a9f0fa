/*
 * Two AxisTrackers, horizontal and vertical, both built with arguments (1, 1), plus a mutable
 * scroll distance that starts at 0.
 */
package app.replay3;

import tracking.AxisTracker;

public final class TouchMetrics {
    public final AxisTracker horizontal;
    public final AxisTracker vertical;
    public float scrollDistance;

    public TouchMetrics() {
        final int i = 1;
        this.horizontal = new AxisTracker(i, i);
        this.vertical = new AxisTracker(i, i);
    }
}
