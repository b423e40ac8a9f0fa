// Stand-in for the image loader's memory cache entries (the image loading library is not on the build).
package memory

import android.graphics.Bitmap
import java.lang.ref.WeakReference

data class MemoryCacheKey(val key: String, val extras: Map<String, String>)

class MemoryCacheValue(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<String, Any>)

class WeakCacheEntry(@JvmField val bitmap: WeakReference<Bitmap>, @JvmField val extras: Map<String, Any>)
