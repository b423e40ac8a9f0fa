// Stand-in for the realtime database's internal assertion helpers (firebase-database, not served).
package checks

object Assertions {
    @JvmStatic
    fun hardAssert(condition: Boolean, message: String) {
        if (!condition) throw AssertionError("hardAssert failed: $message")
    }

    @JvmStatic
    fun verify(condition: Boolean, message: String) = hardAssert(condition, message)

    /** A path's segments joined with "/", "/" for the root. */
    @JvmStatic
    fun pathToString(segments: List<String>): String = if (segments.isEmpty()) "/" else segments.joinToString("/")
}
