package app.vector

/** Items held in an array, of which the first [count] are in use. */
class CallbackList<T>(@JvmField var items: Array<T?>) {
    @JvmField
    var count: Int = 0

    /** Drops every item. */
    fun release() {
        items.fill(null, 0, count)
        count = 0
    }
}
