// Stand-in for Firebase Realtime Database's value tree (not served; the decompiled code names its parts bb.*): a parsed value, its children and priority.
package bb

import java.util.SortedMap

/** One node of a parsed value: empty, a leaf or a set of children. */
interface s_2 {
    fun isEmpty(): Boolean
}

/** The empty node: a null value. */
class k_2 private constructor() : s_2 {
    override fun isEmpty(): Boolean = true

    companion object {
        @JvmField val EMPTY = k_2()
    }
}

/** A leaf holding [value] with its [priority]. */
abstract class LeafNode(@JvmField val value: Any, @JvmField val priority: s_2?) : s_2 {
    override fun isEmpty(): Boolean = false
}

/** A string leaf. */
class w_2(value: String, priority: s_2?) : LeafNode(value, priority)

/** A whole-number leaf. */
class p_2(value: Long, priority: s_2?) : LeafNode(value, priority)

/** A floating-point leaf. */
class j(value: Double, priority: s_2?) : LeafNode(value, priority)

/** A boolean leaf. */
class a_2(value: Boolean, priority: s_2?) : LeafNode(value, priority)

/** A server value (a map with ".sv"), kept whole until the server resolves it. */
class i_2(value: Map<Any?, Any?>, priority: s_2?) : LeafNode(value, priority)

/** The key of a child. */
data class c_2(@JvmField val key: String) {
    companion object {
        @JvmStatic fun fromString(key: String): c_2 = c_2(key)
    }
}

/** A node with children, sorted by [NAME_ONLY_COMPARATOR]. */
class f_2(@JvmField val children: SortedMap<c_2, s_2>, @JvmField val priority: s_2?) : s_2 {
    override fun isEmpty(): Boolean = children.isEmpty()

    companion object {
        /** Orders children by key name. */
        @JvmField val NAME_ONLY_COMPARATOR: Comparator<c_2> = compareBy { it.key }
    }
}
