// Stand-in for the session-replay SDK's window touch source (not served): holds weak listeners and hands each motion event to those still alive.
package app.replay3

import android.view.MotionEvent
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class TouchEventSource {
    val listeners = CopyOnWriteArrayList<WeakReference<MotionEventListener>>()

    fun removeListener(listener: MotionEventListener) {
        listeners.removeAll { it.get() == null || it.get() === listener }
    }

    fun dispatch(event: MotionEvent) {
        for (ref in listeners) {
            ref.get()?.onMotionEvent(event)
        }
    }
}
