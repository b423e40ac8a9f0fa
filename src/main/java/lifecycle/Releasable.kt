package lifecycle

/** Something that frees what it holds when it is no longer needed. */
interface Releasable {
    fun release()
}
