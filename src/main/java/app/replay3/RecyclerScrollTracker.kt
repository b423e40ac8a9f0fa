package app.replay3

import androidx.recyclerview.widget.RecyclerView
import app.core2.MultiTypeHolder
import app.runnables.DispatchRunnable
import lambdas.DispatchLambda

/** Tracks a RecyclerView's scroll position, which it sums from the scroll deltas the list reports. */
class RecyclerScrollTracker(view: RecyclerView, holder: MultiTypeHolder) : ViewTracker(view, holder) {
    @JvmField var scrollX = 0
    @JvmField var scrollY = 0

    @JvmField val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollX += dx
            scrollY += dy
            dispatch(DispatchLambda(this@RecyclerScrollTracker, 13))
        }
    }

    init {
        // Registers the listener on the UI thread and records the starting position there.
        view.post(DispatchRunnable(14, view, this))
    }

    override fun getScrollX(): Int = scrollX

    override fun getScrollY(): Int = scrollY

    override fun refresh() {
        dispatch(DispatchLambda(this, 16))
    }

    fun post(update: Function0<Any?>) = dispatch(update)
}
