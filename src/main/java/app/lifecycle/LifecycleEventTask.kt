/*
 * Runs one of two deferred actions, chosen by the mode that the constructor sets. Mode 1 forwards
 * a lifecycle event to a registry at most once. Mode 0 re-posts itself through postOnAnimation
 * while a swipe drag is still settling. The subject, extra and handled fields mean different
 * things in each mode.
 */
package app.lifecycle

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.behavior.SwipeDismissBehavior
import compat.ViewCompatApi
import compat.ViewCompatState
import java.util.WeakHashMap

class LifecycleEventTask : Runnable {

    val mode: Int

    val subject: Any

    val extra: Any

    var handled: Boolean

    /** Hands a lifecycle event to the registry once. */
    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        mode = 1
        subject = registry
        extra = event
        handled = false
    }

    /** Swipe dismiss callback. */
    constructor(behaviour: SwipeDismissBehavior<*>, view: View, dismissed: Boolean) {
        mode = 0
        subject = view
        extra = behaviour
        handled = dismissed
    }

    override fun run() {
        when (mode) {
            0 -> {
                val swipeBehavior = extra as SwipeDismissBehavior<*>
                val drag = swipeBehavior.a
                val view = subject as View

                // While the drag helper still settles, this same task is posted again; once
                // settling stops, the view is hidden only if the dismissed flag given to the
                // constructor was true.
                if (drag != null && drag.continueSettling()) {
                    // loads the shared view compat state before posting
                    val animators: WeakHashMap<*, *> = ViewCompatState.animatorMap
                    ViewCompatApi.postOnAnimation(view, this)
                } else if (handled) {
                    val listener = swipeBehavior.b
                    listener?.hideView(view)
                }
            }

            else -> {
                val registry = subject as LifecycleRegistry
                val event = extra as Lifecycle.Event
                // handled latches to true after the first dispatch, so running this task again
                // sends nothing.
                if (!handled) {
                    registry.handleLifecycleEvent(event)
                    handled = true
                }
            }
        }
    }
}
