package app.selection

/**
 * The raw start and end handle offsets of a selection. [crossStatus] is 1 when the start is after
 * the end (crossed), 2 when before (not crossed) and 3 when they meet (collapsed).
 */
class SelectionSnapshot(@JvmField val rawStartHandleOffset: Int, @JvmField val rawEndHandleOffset: Int) {

    fun crossStatus(): Int = when {
        rawStartHandleOffset > rawEndHandleOffset -> 1
        rawStartHandleOffset < rawEndHandleOffset -> 2
        else -> 3
    }
}
