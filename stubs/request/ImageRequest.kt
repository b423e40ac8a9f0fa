// Stand-in for the image loader's request types (the image loading library is not on the build): what a memory-cache lookup reads from a request.
package request

import android.content.Context
import android.graphics.drawable.Drawable
import memory.MemoryCacheKey
import size.Size

class ImageRequest(
    @JvmField val context: Context,
    /** Request parameters by name; an entry with a memoryCacheKey takes part in the cache key. */
    @JvmField val parameters: Map<String, ParameterEntry> = emptyMap(),
    @JvmField val transformations: List<Transformation> = emptyList(),
    /** 0 disables memory cache reads, anything else enables them. */
    @JvmField val memoryCachePolicy: Int = 1,
    @JvmField val allowHardware: Boolean = true,
    @JvmField val allowInexactSize: Boolean = false
) {
    class ParameterEntry(@JvmField val value: Any?, @JvmField val memoryCacheKey: String?)

    interface Transformation {
        val cacheKey: String
    }
}

class RequestOptions(@JvmField val size: Size)

class SuccessResult(
    @JvmField val drawable: Drawable,
    @JvmField val request: ImageRequest,
    @JvmField val dataSource: Int,
    @JvmField val memoryCacheKey: MemoryCacheKey?,
    @JvmField val diskCacheKey: String?,
    @JvmField val isSampled: Boolean,
    @JvmField val isPlaceholderCached: Boolean
)
