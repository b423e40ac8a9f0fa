/*
 * Per-key int counts in a SparseIntArray, together with a start point given as x and y.
 */
package app.replay3;

import android.util.SparseIntArray;

public final class GestureCounters {
    public final SparseIntArray counts = new SparseIntArray();
    public float startX;
    public float startY;

    public GestureCounters() {
    }
}
