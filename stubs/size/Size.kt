// Stand-in for the image loader's target size (the image loading library is not on the build).
package size

interface Dimension

data class PixelDimension(val px: Int) : Dimension

/** A dimension with no pixel value: the image's own size on that side. */
object UndefinedDimension : Dimension

data class Size(val width: Dimension, val height: Dimension) {
    companion object {
        @JvmField
        val ORIGINAL = Size(UndefinedDimension, UndefinedDimension)
    }
}
