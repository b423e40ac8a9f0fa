// Stand-ins for compose's private AnimatedContent parts that the app's merged lambdas reach into (the decompiled code names them v.h_2, v.g_2, v.p_2): the target-size map, the size-transform state, and a child's z-index.
package v

import androidx.compose.runtime.State

/** The transition scope's sizes by target state. */
class h_2 {
    @JvmField val d = LinkedHashMap<Any?, Any?>()
}

/** The size modifier's current size transform. */
class g_2(@JvmField val b: State<*>)

/** A child's data: its z-index. */
class p_2(@JvmField val c: ZIndex) {
    class ZIndex(@JvmField var value: Float) {
        fun e(): Float = value
    }
}
