/*
 * Packs many small one-argument transforms into one class and picks the body by the integer kind
 * fixed at construction; the companion object holds one shared instance for each kind from 0 to
 * 12.
 */
package app.replay3

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.config.model.ConfigEntry
import app.config.model.ConfigItem
import app.session.SessionInfo

// Reusable singleton Function1 implementations for common transform patterns.
internal class MappedFunction(internal val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Rejects every argument: non-null ones fail the type check, null fails the null check.
            if (p1 != null) throw ClassCastException()
            throw NullPointerException()
        }
        // Formats an entry with a colon and a space, e.g. key "a" and value "b" give "a: b"; kind
        // 2 leaves out the space and gives "a:b".
        1 -> { val e = p1 as Map.Entry<String, String>; "${e.key}: ${e.value}" }
        2 -> { val e = p1 as Map.Entry<String, String>; "${e.key}:${e.value}" }
        3 -> (p1 as View).scrollX
        4 -> (p1 as View).scrollY
        5 -> {
            val view = p1 as View
            // ChildViews is this same kind 5, so the flatMap recurses through every descendant. A
            // SurfaceView with positive width and height ends the descent and returns itself. A
            // zero-sized one yields an empty list, since a SurfaceView is not a ViewGroup.
            if (view is SurfaceView && view.width > 0 && view.height > 0) {
                listOf(view)
            } else {
                // Collects the visible surfaces of all descendants.
                (view as? ViewGroup)
                    ?.children
                    ?.flatMap(ChildViews as (View) -> List<View>)
                    ?.filterIsInstance<SurfaceView>()
                    ?.toList()
                    ?: emptyList()
            }
        }
        6 -> (p1 as ConfigItem).label
        7 -> true
        8 -> (p1 as SessionInfo).sessionId
        9 -> (p1 as ConfigEntry).name
        // The cast accepts null or a String and throws for anything else; the result is always
        // "-".
        10 -> { p1 as String?; "-" }
        11 -> (p1 as ConfigEntry).value
        else -> io.sentry.config.a_2.W(p1 as View, "AppBarLayout")
    }

    internal companion object {
        internal val ThrowingFunction = MappedFunction(0)
        internal val EntryToString = MappedFunction(1)
        internal val EntryDestructuringToString = MappedFunction(2)
        @JvmField internal val ScrollX = MappedFunction(3)
        @JvmField internal val ScrollY = MappedFunction(4)
        internal val ChildViews = MappedFunction(5)
        internal val ChildSurface = MappedFunction(6)
        internal val AlwaysTrue = MappedFunction(7)
        internal val SessionSelector = MappedFunction(8)
        internal val SessionSelectorB = MappedFunction(9)
        internal val DashString = MappedFunction(10)
        internal val BoundsSelector = MappedFunction(11)
        internal val AppBarSelector = MappedFunction(12)
    }
}
