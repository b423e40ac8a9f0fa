// Stands in for the session-replay SDK's record of one tracked view's listeners (not served): the layout,
// pre-draw and window listeners it added, made on first use.
package replay

import android.view.ViewTreeObserver

class TrackedView(
    @JvmField val layoutListener: Lazy<ViewTreeObserver.OnGlobalLayoutListener>,
    @JvmField val preDrawListener: Lazy<ViewTreeObserver.OnPreDrawListener>,
    @JvmField val windowListener: Lazy<WindowListener>,
)
