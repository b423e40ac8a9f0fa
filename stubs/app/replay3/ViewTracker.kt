// Stand-in for the session-replay SDK's per-view tracker base (not served): holds the tracked view weakly, reads values from it and runs updates on its thread.
package app.replay3

import android.view.View
import app.core2.MultiTypeHolder
import java.lang.ref.WeakReference

abstract class ViewTracker(view: View, @JvmField val holder: MultiTypeHolder) {
    @JvmField val viewRef = WeakReference(view)
    @JvmField var isWebView = false
    @JvmField var lastScrollX = 0
    @JvmField var lastScrollY = 0

    abstract fun getScrollX(): Int

    abstract fun getScrollY(): Int

    abstract fun refresh()

    /** The selector's value for the view, or null once the view is gone. */
    fun read(selector: Function1<Any?, Any?>): Any? = viewRef.get()?.let { selector.invoke(it) }

    /** Runs the update on the view's thread while the view is alive. */
    fun dispatch(update: Function0<Any?>) {
        viewRef.get()?.post { update.invoke() }
    }
}
