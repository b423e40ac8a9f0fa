// Stand-in for the image loader's in-memory bitmap caches (coil's strong and weak memory caches, not served).
package memory

import android.graphics.Bitmap
import android.util.LruCache

class CacheKey(@JvmField val key: String)

class CachedValue(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<String, Any>)

class SizedValue(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<String, Any>, @JvmField val size: Int)

interface StrongMemoryCache {
    fun get(key: CacheKey): CachedValue?
    fun set(id: CacheKey, some: Bitmap, slot: Map<String, Any>)
    fun trimMemory(n: Int)
}

/** Entries count by their byte size against maxSize. */
class BoundedLruCache(maxSize: Int, @JvmField val owner: Any?) : LruCache<CacheKey, SizedValue>(maxSize) {
    override fun sizeOf(key: CacheKey, value: SizedValue): Int = value.size
}
