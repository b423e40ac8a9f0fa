// Stand-in for the session-replay SDK's keyed entry (not served): an entry under a key whose values a later entry with the same key adds to.
package app.entries

open class Entry(@JvmField val key: String, @JvmField val values: List<Any?>) {
    fun merge(other: Entry): Entry = Entry(key, values + other.values)
}
