/*
 * Yields the view itself and then, if it is a ViewGroup, every descendant in depth-first
 * pre-order.
 */
package ui.walk

import android.view.View
import android.view.ViewGroup

class ViewNodeVisitor(private val view: View) {
    fun asSequence(): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(ViewTreeWalker(view).asSequence())
        }
    }
}
