/*
 * Wraps one View as a ViewProvider whose equality, hash code and string form all come from that
 * view, so two wrappers around the same view compare equal.
 */
package app.replay3

import android.view.View

/** Scroll container that scrolls horizontally (LongHorizontal). */
class HorizontalScrollContainer(val `view`: View) : ViewProvider() {
    override fun view(): View = view

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalScrollContainer) return false
        if (view != other.view) return false
        return true
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    override fun toString(): String {
        return "LongHorizontal(scrollContainer=${view})"
    }
}
