// Stand-in for the session-replay SDK's view-tracker updates (not served): kind 13 records the view's current scroll position after a scroll; kind 16 re-reads it on refresh.
package lambdas

import app.replay3.ViewTracker

class DispatchLambda(private val tracker: ViewTracker, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            13, 16 -> {
                tracker.lastScrollX = tracker.getScrollX()
                tracker.lastScrollY = tracker.getScrollY()
            }
        }
        return Unit
    }
}
