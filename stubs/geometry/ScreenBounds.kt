// Stand-in for the session-replay SDK's screen bounds in dp (not served).
package geometry

data class ScreenBounds(val x: Long, val y: Long, val width: Long, val height: Long)
