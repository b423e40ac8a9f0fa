// Stand-in for a library's schema lookup (not served): the first factory that knows a descriptor's entry.
package schema

class Descriptor(@JvmField val name: String)

class Entry(@JvmField val descriptor: Descriptor, @JvmField val index: Int)

interface EntryFactory {
    fun resolveFirst(message: Descriptor, index: Int, depth: Int): Entry?
}
