/*
 * Dispatches a global-layout callback by kind: 0 calls C() on an AndroidComposeView, 1 tells an
 * OverlayTracker the layout changed, and any other kind does nothing.
 */
package app.quarara.lifecycle

import android.view.ViewTreeObserver
import androidx.compose.ui.platform.AndroidComposeView
import app.quarara.OverlayTracker

class LayoutListener(
  val target: Any,
  val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    when (kind) {
      0 -> { (target as AndroidComposeView).C() }
      1 -> { (target as OverlayTracker).onLayoutChanged() }
      else -> {
        // Nothing to do for this kind.
      }
    }
  }
}
