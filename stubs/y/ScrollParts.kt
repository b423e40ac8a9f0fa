// Stand-ins for compose foundation's private scrolling parts that the app's merged lambdas reach into (the decompiled code names them y.G0_2, y.m0_2, y.h1_2).
package y

/** The scope a scroll delta (a packed offset) is dispatched to; answers the part it consumed. */
fun interface m0_2 {
    fun scrollBy(offset: Long): Long
}

/** Scrolling logic: whether the direction is reversed, and the dispatch of a delta to a scope. */
class G0_2(@JvmField val reverseDirection: Boolean) {
    fun performScroll(scope: m0_2, offset: Long, source: Int): Long = scope.scrollBy(offset)
}

/** A fling's state: the end-scroll amount not yet handed on. */
class h1_2 {
    @JvmField var e: Float = 0f
}
