// Stand-in for a library's id-and-range filter types (not served).
package ranges

data class Range(val start: Int, val end: Int) {
    fun contains(other: Range): Boolean = start <= other.start && other.end <= end
}

class Item(@JvmField val id: Any?, @JvmField val range: Range)

interface Filter {
    fun accepts(maybeChild: Any): Boolean
}
