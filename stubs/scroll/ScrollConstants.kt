// Stand-in for the UI toolkit's fling-spline constants (private in the toolkit): the inflection point of the spline.
package scroll

object ScrollConstants {
    @JvmField val inflection = 0.35f
}
