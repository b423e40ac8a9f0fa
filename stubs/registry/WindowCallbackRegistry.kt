// Stands in for the session-replay SDK's registry of hooked windows (not served); entries go with their window.
package registry

import android.view.Window
import hooks.WindowHooks
import java.util.WeakHashMap

object WindowCallbackRegistry {
    @JvmField val shared = WeakHashMap<Window, WindowHooks>()
}
