// Stand-ins for a UI library's insets-driven offset controller (not identified among the served libraries): on new
// window insets the controller swaps its offset listener on the host for one made from the content view and insets.
package appbar

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** Moves the content by the top inset less the host's current offset. */
data class InsetsOffsetListener(val content: View, val insets: WindowInsetsCompat) {
    fun onOffsetChanged(offset: Int) {
        content.translationY = (insets.systemWindowInsetTop - offset).toFloat()
    }
}

/** The view whose offset changes; each listener hears every change. */
class OffsetListenerHost {
    @JvmField val listeners = ArrayList<InsetsOffsetListener>()

    fun dispatchOffset(offset: Int) {
        listeners.toList().forEach { it.onOffsetChanged(offset) }
    }
}

class CollapsingInsetsController(@JvmField val content: View, @JvmField val host: OffsetListenerHost) {
    @JvmField var offsetListener: InsetsOffsetListener? = null
}
