// Stand-in for the image loader's decode helpers (the image loading library is not on the build).
package decode

object DecodeUtils {
    /** Scale 0 fills the target (the larger ratio), any other value fits inside it (the smaller). */
    @JvmStatic
    fun computeSizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Int): Double {
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight
        return if (scale == 0) Math.max(widthPercent, heightPercent) else Math.min(widthPercent, heightPercent)
    }
}
