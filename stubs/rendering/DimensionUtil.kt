// Stand-in for the session-replay SDK's dimension helper (not served): pixels to density-independent units.
package rendering

object DimensionUtil {
    @JvmStatic
    fun pxToDp(density: Float, px: Int): Long = (px / density).toLong()
}
