/*
 * Reports the larger of the display's width and height in pixels as both dimensions of a square
 * Size2. Two resolvers are equal when they wrap an equal Context.
 */
package image.size

import android.content.Context

class ContextSizeResolver(val context: Context) : SizeResolver {

    override suspend fun size(): Size2 {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        val pixelSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val pixelDimen = PixelDimension(pixelSize)
        return Size2(pixelDimen, pixelDimen)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ContextSizeResolver && context == other.context)
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
