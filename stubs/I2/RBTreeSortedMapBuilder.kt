// Stand-in for Firebase's sorted-map builder for large child sets (RBTreeSortedMap.buildFrom; firebase-database is not served).
package I2

import java.util.SortedMap
import java.util.TreeMap

object RBTreeSortedMapBuilder {
    /** Puts every key of [keys] with its value from [values] into a map sorted by [comparator]. */
    @JvmStatic
    fun <K, V> buildFrom(keys: List<K>, values: Map<K, V>, comparator: Comparator<K>): SortedMap<K, V> {
        val map = TreeMap<K, V>(comparator)
        map.putAll(keys.associateWith { values.getValue(it) })
        return map
    }
}
