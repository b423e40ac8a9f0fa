// Stand-in for the product-analytics SDK's interaction state (not served): which captures are suppressed, and a flush of the interaction in progress.
package app.lifecycle2

object InteractionState {
    private val suppressed = HashSet<SuppressionType>()
    @JvmField @Volatile var flushes: Int = 0

    @JvmStatic
    @Synchronized
    fun suppress(type: SuppressionType, on: Boolean) {
        if (on) suppressed.add(type) else suppressed.remove(type)
    }

    @JvmStatic
    @Synchronized
    fun isSuppressed(type: SuppressionType): Boolean = type in suppressed || SuppressionType.ALL in suppressed

    @JvmStatic
    fun flush() {
        flushes++
    }
}
