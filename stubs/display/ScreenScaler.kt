// Stand-in for a session-recording SDK's screen scaler (not served): pixels to recorded units.
package display

class ScreenScaler(private val factor: Float) {
    fun scale(value: Int): Int = (value * factor).toInt()
}
