// Stands in for the document renderer's downscale factors (library not served): how far a rendered bitmap is shrunk
// on each axis, and the size that gives.
package rendering

class ScaleSpec(scale: Float, width: Int, height: Int, maxWidth: Int, maxHeight: Int) {
    @JvmField val scaleX: Float
    @JvmField val scaleY: Float
    @JvmField val targetWidth: Int
    @JvmField val targetHeight: Int

    init {
        // Never enlarges; shrinks to the scale asked for, or further to fit within the maximum size.
        val factor = minOf(1.0f, scale, maxWidth.toFloat() / width, maxHeight.toFloat() / height)
        scaleX = factor
        scaleY = factor
        targetWidth = Math.max(1, (width * factor).toInt())
        targetHeight = Math.max(1, (height * factor).toInt())
    }

    /** The bitmap keeps its own size. */
    constructor(width: Int, height: Int) : this(1.0f, width, height, width, height)
}
