// Stand-in for the image loader's loader state (the image loading library is not on the build): its keyers and its strong and weak memory caches.
package loader

import key.Keyer
import memory.MemoryCacheKey
import memory.MemoryCacheValue
import memory.WeakCacheEntry

class RealImageLoader(
    @JvmField val components: Components,
    @JvmField val memoryCacheLazy: Lazy<MemoryCaches?>
) {
    /** Each keyer with the data type it accepts. */
    class Components(@JvmField val keyers: List<Pair<Keyer<*>, Class<*>>>)

    class MemoryCaches(@JvmField val strongMemoryCache: StrongCache, @JvmField val weakMemoryCache: WeakCache)

    class StrongCache {
        private val values = LinkedHashMap<MemoryCacheKey, MemoryCacheValue>()

        fun get(key: MemoryCacheKey): MemoryCacheValue? = values[key]

        fun set(key: MemoryCacheKey, value: MemoryCacheValue) {
            values[key] = value
        }
    }

    class WeakCache {
        @JvmField
        val cache = LinkedHashMap<MemoryCacheKey, ArrayList<WeakCacheEntry>>()
        @JvmField
        var operationsSinceCleanUp = 0

        /** Drops the entries whose bitmap was collected, and the keys left with none. */
        fun cleanUp() {
            operationsSinceCleanUp = 0
            val keys = cache.keys.iterator()
            while (keys.hasNext()) {
                val entries = cache[keys.next()]!!
                entries.removeAll { it.bitmap.get() == null }
                if (entries.isEmpty()) keys.remove()
            }
        }
    }
}
