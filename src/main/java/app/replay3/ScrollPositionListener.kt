/*
 * Handles RecyclerView scroll callbacks in one of two modes fixed at construction. Mode 0 adds
 * each delta to a ScrollStateHolder's running totals and asks it to update. Any other mode treats
 * the target as a D_2 and recomputes its u, v, m, l, p and o fields from the RecyclerView's
 * current offsets and scroller.t's scroll ranges, then calls i with 0 or 1 depending on those
 * flags and on w. The target's type must match the mode, or the cast throws on the first scroll.
 */
package app.replay3

import androidx.recyclerview.widget.D_2
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.IndexedCallback

class ScrollPositionListener(private val target: Any, private val mode: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            // Accumulates the scroll distance on the tracker
            0 -> {
                val tracker = target as ScrollStateHolder
                tracker.scrollX += dx
                tracker.scrollY += dy
                tracker.update(IndexedCallback(tracker, 13))
            }
            // Recomputes the scrollbar thumb positions and sizes
            else -> {
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                val scroller = target as D_2
                val verticalScrollRange = scroller.t.computeVerticalScrollRange()
                val trackLength = scroller.s
                val minLength = scroller.b
                // u is true only when the range exceeds s and s is at least b; for s=1000, b=48,
                // range=4000 it is true, for range=1000 it is false.
                scroller.u = verticalScrollRange - trackLength > 0 && trackLength >= minLength
                val horizontalScrollRange = scroller.t.computeHorizontalScrollRange()
                val trackLength2 = scroller.r
                scroller.v = horizontalScrollRange - trackLength2 > 0 && trackLength2 >= minLength
                if (scroller.u || scroller.v) {
                    if (scroller.u) {
                        // For s=1000, range=4000, offset=500: (500+500)*1000/4000 gives m=250.
                        scroller.m = ((trackLength.toFloat() / 2.0f + verticalOffset) * trackLength / verticalScrollRange.toFloat()).toInt()
                        // Integer division: 1000*1000/4000 gives l=250; min keeps l at most s.
                        scroller.l = Math.min(trackLength, trackLength * trackLength / verticalScrollRange)
                    }
                    if (scroller.v) {
                        scroller.p = ((trackLength2.toFloat() / 2.0f + horizontalOffset) * trackLength2 / horizontalScrollRange.toFloat()).toInt()
                        scroller.o = Math.min(trackLength2, trackLength2 * trackLength2 / horizontalScrollRange)
                    }
                    // i(1) is called only when w is 0 or 1; other values of w leave i uncalled.
                    if (scroller.w == 0 || scroller.w == 1) {
                        scroller.i(1)
                    }
                } else if (scroller.w != 0) {
                    scroller.i(0)
                }
            }
        }
    }
}
