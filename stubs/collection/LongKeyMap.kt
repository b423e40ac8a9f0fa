// Stand-in for the UI toolkit's map keyed by long ids (Compose collection internals, not accessible).
package collection

class LongKeyMap<V> {
    private val map = LinkedHashMap<Long, V>()

    operator fun get(key: Long): V? = map[key]

    operator fun set(key: Long, value: V) {
        map[key] = value
    }

    fun containsKey(key: Long): Boolean = map.containsKey(key)
}
