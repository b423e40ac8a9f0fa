// Stand-in for the image loader's weak bitmap cache (coil's weak memory cache, not served): bitmaps too big
// for the strong cache are kept while something else still holds them.
package weakref

import android.graphics.Bitmap
import memory.CacheKey
import java.lang.ref.WeakReference

class WeakMemoryCache {
    private val entries = HashMap<CacheKey, WeakReference<Bitmap>>()

    @Synchronized
    fun set(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        entries[key] = WeakReference(bitmap)
    }

    @Synchronized
    fun get(key: CacheKey): Bitmap? = entries[key]?.get()
}
