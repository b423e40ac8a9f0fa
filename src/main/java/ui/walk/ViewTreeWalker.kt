/*
 * Lazily yields every descendant of root, but not root itself, in depth-first pre-order.
 */
package ui.walk

import android.view.View
import android.view.ViewGroup

class ViewTreeWalker(private val root: ViewGroup) {
    fun asSequence(): Sequence<View> = sequence { walk(root) }

    private suspend fun SequenceScope<View>.walk(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            // Each child is yielded before its own subtree, and the subtree is finished before the
            // next sibling.
            yield(child)
            if (child is ViewGroup) walk(child)
        }
    }
}
