/*
 * Handles global layout passes for four owners chosen by kind. It throttles FrameThrottle
 * refreshes and measures the window once for a floating overlay. It also keeps a queue of popup
 * menus, or a single anchored popup, in step with whether the anchor view is still shown. Only
 * kind 1 removes the listener, after its first pass.
 */
package app.quarara

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import app.replay3.FabOverlayController
import popup.AnchoredPopup
import popup.HandlerQueue
import popup.QueuedEntry

class GlobalLayoutTask(
    val target: Any,
    val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val adapter = target as FrameThrottle
                // Example: with lastLayoutTime 1000, a layout at 1050 is ignored, while one at
                // 1090 refreshes and moves lastLayoutTime to 1090, so a burst of layouts yields at
                // most one refresh per 90 ms.
                val now = System.currentTimeMillis()
                // Refreshes only when at least 90 ms have passed since lastLayoutTime. The time is
                // then set to now.
                if (now - adapter.lastLayoutTime >= 90L) {
                    adapter.refresh()
                    adapter.lastLayoutTime = now
                }
            }
            1 -> {
                val fab = target as FabOverlayController
                var windowHeight = 0
                var windowWidth = 0
                fab.getFabLayout().rootView?.let { view ->
                    val outRect = Rect()
                    view.getWindowVisibleDisplayFrame(outRect)
                    windowHeight = outRect.height()
                    windowWidth = outRect.width()
                }

                // When either stored coordinate is still zero, the full display size from the
                // window manager replaces the visible-frame size measured above.
                if (fab.fabX == 0 || fab.fabY == 0) {
                    val outMetrics = DisplayMetrics()
                    fab.windowManager.defaultDisplay.getMetrics(outMetrics)
                    windowHeight = outMetrics.heightPixels
                    windowWidth = outMetrics.widthPixels
                }

                fab.fabX = windowHeight
                fab.fabY = windowWidth
                val vto = fab.getFabLayout().viewTreeObserver
                // Removing itself makes this a one-shot measurement; later layout passes no longer
                // update fabX and fabY.
                vto.removeOnGlobalLayoutListener(this)
            }
            2 -> {
                val queue = target as HandlerQueue
                if (queue.isShowing()) {
                    val snackbars = queue.showingMenus
                    if (snackbars.size > 0) {
                        val snackbar = snackbars[0].window
                        if (!snackbar.X) {
                            val anchorView = queue.shownAnchorView
                            // When the anchor is hidden or gone the whole queue is dismissed;
                            // otherwise f() is called on every queued entry's window, not just the
                            // first.
                            if (anchorView != null && anchorView.isShown) {
                                val iterator: Iterator<QueuedEntry> = snackbars.iterator()
                                while (iterator.hasNext()) {
                                    val s = iterator.next().window
                                    s.f()
                                }
                            } else {
                                queue.dismiss()
                            }
                        }
                    }
                }
            }
            else -> {
                val popup = target as AnchoredPopup
                if (popup.isShowing()) {
                    val d = popup.popupWindow
                    if (!d.X) {
                        if (popup.shownAnchorView?.isShown == true) {
                            d.f()
                        } else {
                            popup.dismiss()
                        }
                    }
                }
            }
        }
    }
}
