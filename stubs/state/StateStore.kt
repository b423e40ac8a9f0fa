// Stand-in for a library's keyed state store (not served): values kept by key.
package state

class StateStore {
    @JvmField
    val values = HashMap<String, Any?>()
}
