/*
 * Delegates long clicks to the wrapped listener and, when it reports the press as consumed,
 * records it through ClickEventCapture as a long-press click. The wrapped listener's result is
 * returned unchanged. Capture is skipped during app tear-down, ThreadDeath is rethrown, and any
 * other throwable goes to AppState.handleThrownInCallback.
 */
package app.capture

import android.view.View

import guard.AppState

/**
 * Wraps a [View.OnLongClickListener] and captures the long press when the wrapped
 * listener consumed it.
 */
class LongClickWrapper(val wrapped: View.OnLongClickListener, val clickEventCapture: ClickEventCapture)
    : View.OnLongClickListener {

    override fun onLongClick(clickedView: View): Boolean {
        val didConsume = wrapped.onLongClick(clickedView)

        try {
            if (AppState.inTearDown.get()) {
                return didConsume
            } else if (didConsume) {
                clickEventCapture.captureClick(clickedView, true)
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (t: Throwable) {
            AppState.handleThrownInCallback(t)
        }

        return didConsume
    }

    override fun onLongClickUseDefaultHapticFeedback(clickedView: View): Boolean {
        return wrapped.onLongClickUseDefaultHapticFeedback(clickedView)
    }
}
