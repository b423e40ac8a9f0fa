// Stand-ins for a UI library's insets-driven offset controller (not identified among the served libraries): on new
// window insets the controller swaps its offset listener on the host for one made from the content view and insets.
package appbar

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** The offset listener for the content view under the given insets; equal for equal content and insets. */
data class InsetsOffsetListener(val content: View, val insets: WindowInsetsCompat)

/** The view whose offset listeners the controller keeps. */
class OffsetListenerHost {
    @JvmField val listeners = ArrayList<InsetsOffsetListener>()
}

class CollapsingInsetsController(@JvmField val content: View, @JvmField val host: OffsetListenerHost) {
    @JvmField var offsetListener: InsetsOffsetListener? = null
}
