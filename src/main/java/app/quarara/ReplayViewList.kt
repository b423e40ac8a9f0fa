/*
 * Extends ArrayList so that root-view insertions and index removals can be observed through a
 * spy's listeners, while other kinds pass every call straight to ArrayList.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package app.quarara

import android.view.View

/**
 * With kind 1 the list is meant to hold Views. Each listener of the spy is told of every add (true)
 * and every removeAt (false); remove(element) sends no notice. Other kinds behave like a plain
 * ArrayList.
 */
class ReplayViewList @JvmOverloads constructor(
    val kind: Int,
    val spy: io.sentry.android.replay.RootViewsSpy? = null,
) : ArrayList<Any>() {
    override fun add(element: Any): Boolean {
        when (kind) {
            1 -> {
                val v = element as View
                // Listeners are notified before the element is stored, so a listener that reads
                // this list still sees it without v; spy must be non-null for kind 1, or add
                // throws.
                for (l in spy!!.listeners) l.onRootViewsChanged(v, true)
                return super.add(v)
            }
            else -> return super.add(element)
        }
    }

    override fun addAll(elements: Collection<Any>): Boolean {
        when (kind) {
            1 -> {
                for (l in spy!!.listeners) {
                    // A non-View element throws ClassCastException inside the notify loop, after
                    // some listeners may already have been told, and the list is left unchanged
                    // because super.addAll is never reached.
                    for (view in elements) l.onRootViewsChanged(view as View, true)
                }
                return super.addAll(elements)
            }
            else -> return super.addAll(elements)
        }
    }

    override fun contains(element: Any): Boolean {
        when (kind) {
            1 -> {
                // Non-View queries short-circuit to false or -1 without scanning the list;
                // indexOf, lastIndexOf and remove repeat the same guard.
                if (element !is View) return false
                return super.contains(element)
            }
            else -> return super.contains(element)
        }
    }

    override fun indexOf(element: Any): Int {
        when (kind) {
            1 -> {
                if (element !is View) return -1
                return super.indexOf(element)
            }
            else -> return super.indexOf(element)
        }
    }

    override fun lastIndexOf(element: Any): Int {
        when (kind) {
            1 -> {
                if (element !is View) return -1
                return super.lastIndexOf(element)
            }
            else -> return super.lastIndexOf(element)
        }
    }

    override fun remove(element: Any): Boolean {
        when (kind) {
            1 -> {
                if (element !is View) return false
                return super.remove(element)
            }
            else -> return super.remove(element)
        }
    }

    override fun removeAt(index: Int): Any {
        when (kind) {
            1 -> {
                // The removal happens first, so listeners hear of a view already gone from the
                // list; an out-of-range index throws before any notice is sent.
                val v = super.removeAt(index) as View
                for (l in spy!!.listeners) l.onRootViewsChanged(v, false)
                return v
            }
            else -> return super.removeAt(index)
        }
    }
}
