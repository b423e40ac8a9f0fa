// Stand-in for a session-recording SDK's screen scaler (not served): pixels to recorded units.
package display

class ScreenScaler(private val factor: Float) {
    fun scale(value: Int): Int = (value * factor).toInt()
// Stand-in for the session-replay SDK's screen scaler (not served): converts pixels to density-independent pixels.
package display

import android.content.Context

class ScreenScaler(context: Context) {
    private val density = context.resources.displayMetrics.density

    fun scale(px: Int): Int = (px / density + 0.5f).toInt()
}
