// Stand-in for the UI toolkit's growable object array (Compose runtime internals, not accessible).
package vector

class ObjectVector {
    @JvmField
    var items: Array<Any?> = arrayOfNulls(16)

    @JvmField
    var count = 0

    fun add(element: Any?) {
        if (count == items.size) {
            items = items.copyOf(count * 2)
        }
        items[count++] = element
    }
}
