/*
 * Keeps a list of views that works in one of two ways, depending on the constructor used. In mode
 * 0 it tells every listener of an AttachListenerHolder when a view enters or leaves the list. In
 * mode 1 it is filled at construction with property snapshots of a view's ancestors for a
 * Selector. The private constructor stores the mode and owner. In mode 0, lookups and removals
 * treat non-View values as absent, while mode 1 behaves as a plain ArrayList once built.
 */
package app.ui.tracking

import android.view.View
import android.view.ViewParent
import app.quarara.Selector
import app.quarara.ViewProperties
import app.replay3.ViewAttachListener
import java.util.ArrayList

/**
 * View list whose behaviour is chosen by [mode]: mode 0 tells the holder's listeners about views
 * that are added or removed, mode 1 holds descriptions of the ancestors of a view.
 */
public class AttachedViewList private constructor(@JvmField public val mode: Int, owner: Any) : java.util.ArrayList<Any?>() {
    @JvmField
    public val owner: Any

    init {
        this.owner = owner
    }

    public constructor(holder: AttachListenerHolder) : this(0, holder) {
    }

    public constructor(selector: Selector, view: View) : this(1, selector) {
        val ancestors = ArrayList<View>()
        // The walk stops at the first null parent; parents that are not Views are skipped but
        // still climbed through. For a view inside a LinearLayout inside a FrameLayout, the list
        // becomes [FrameLayout, LinearLayout]. The view itself is never added, and a view with no
        // parent yields an empty list.
        var parent: ViewParent? = view.getParent()
        while (parent != null) {
            if (parent is View) {
                // Outermost ancestor ends up first
                ancestors.add(0, parent)
            }
            parent = parent.getParent()
        }
        for (ancestor in ancestors) {
            // The selector is asked for its keys once per ancestor, and those keys decide which
            // properties are read.
            val attributeKeys = selector.attributeKeys()
            add(ViewProperties(ancestor.javaClass.getSimpleName(), ViewProperties.getResourceName(ancestor), ViewProperties.readProperties(ancestor, attributeKeys)))
        }
    }

    public override fun add(element: Any?): Boolean {
        when (this.mode) {
            0 -> {
                val view = element as View
                // Listeners are notified before the view is stored, so during the callback the
                // list does not yet contain it. A non-View element throws before any listener
                // runs.
                for (listener: ViewAttachListener in (this.owner as AttachListenerHolder).listeners) {
                    listener.onAttachChanged(view, true)
                }
                return super.add(view)
            }
        }
        return super.add(element)
    }

    public override fun contains(element: Any?): Boolean {
        when (this.mode) {
            0 -> {
                if (element is View) {
                    return super.contains(element as View)
                }
                return false
            }
        }
        return super.contains(element)
    }

    public override fun indexOf(element: Any?): Int {
        when (this.mode) {
            0 -> {
                if (element is View) {
                    return super.indexOf(element as View)
                }
                return -1
            }
        }
        return super.indexOf(element)
    }

    public override fun lastIndexOf(element: Any?): Int {
        when (this.mode) {
            0 -> {
                if (element is View) {
                    return super.lastIndexOf(element as View)
                }
                return -1
            }
        }
        return super.lastIndexOf(element)
    }

    public override fun remove(element: Any?): Boolean {
        when (this.mode) {
            0 -> {
                if (element is View) {
                    // Only the first occurrence is removed, and it goes through removeAt so that
                    // listeners are notified.
                    val index = super.indexOf(element as View)
                    if (index < 0) {
                        return false
                    }
                    removeAt(index)
                    return true
                }
                return false
            }
        }
        return super.remove(element)
    }

    public override fun removeAt(index: Int): Any? {
        when (this.mode) {
            0 -> {
                // The removal happens first, so an out-of-range index throws before any listener
                // is told, and listeners already see the list without the view.
                val removed = super.removeAt(index) as View
                for (listener: ViewAttachListener in (this.owner as AttachListenerHolder).listeners) {
                    listener.onAttachChanged(removed, false)
                }
                return removed
            }
        }
        return super.removeAt(index)
    }
}
