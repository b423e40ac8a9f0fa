// Stands in for the session-replay SDK's per-window hook list (not served): one listener list per window,
// kept in WindowCallbackRegistry.shared.
package hooks

import android.view.Window
import registry.WindowCallbackRegistry
import java.util.concurrent.CopyOnWriteArrayList

class WindowHooks {
    @JvmField val listeners = CopyOnWriteArrayList<Any>()

    companion object {
        @JvmStatic
        fun forWindow(window: Window): WindowHooks = synchronized(WindowCallbackRegistry.shared) {
            WindowCallbackRegistry.shared.getOrPut(window) { WindowHooks() }
        }
    }
}
