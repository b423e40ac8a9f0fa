// Stand-in for the session-replay SDK's cache entry (not served): an entry that may carry an int key.
package app.cache

class CacheEntry(private val id: Int?, @JvmField val value: Any?) {
    fun hasKey(): Boolean = id != null

    fun key(): Int = id ?: -1
}
