// Stand-in for Firebase's sorted-map builder for small child sets (ArraySortedMap.buildFrom; firebase-database is not served).
package Qa

import java.util.SortedMap
import java.util.TreeMap

object ArraySortedMapBuilder {
    /** Puts every key of [keys] with its value from [values] into a map sorted by [comparator]. */
    @JvmStatic
    fun <K, V> buildFrom(keys: List<K>, values: Map<K, V>, comparator: Comparator<K>): SortedMap<K, V> {
        val map = TreeMap<K, V>(comparator)
        for (key in keys) map[key] = values.getValue(key)
        return map
    }
}
