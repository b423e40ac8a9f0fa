// Stand-in for the session-replay SDK's small shared cache (not served): keeps the most recently used entries up to its size.
package app.cache

class SharedCache(private val maxSize: Int) {
    private val entries = object : LinkedHashMap<Any, Any?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any?>?): Boolean = size > maxSize
    }

    @Synchronized
    fun get(key: Any): Any? = entries[key]

    @Synchronized
    fun put(key: Any, value: Any?) {
        entries[key] = value
    }
}
