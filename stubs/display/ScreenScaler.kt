// Stand-in for the session-replay SDK's screen scaler (not served): converts pixels to density-independent pixels.
package display

import android.content.Context

class ScreenScaler(context: Context) {
    private val density = context.resources.displayMetrics.density

    fun scale(px: Int): Int = (px / density + 0.5f).toInt()
}
