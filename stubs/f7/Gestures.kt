// Stand-ins for the RUM SDK's gesture-tracking strategies (Datadog, not served; the decompiled code names them f7.b_2 and f7.c_2): each holds the tracker that starts following an activity's window.
package f7

import android.content.Context
import android.view.Window
import java.util.Collections
import java.util.WeakHashMap

/** Follows the gestures made on the windows it is started on. */
class GesturesTracker {
    val trackedWindows: MutableSet<Window> = Collections.newSetFromMap(WeakHashMap())

    fun startTracking(window: Window?, context: Context, sdkCore: Any?) {
        if (window != null) trackedWindows.add(window)
    }
}

class b_2(@JvmField val b: GesturesTracker)

class c_2(@JvmField val b: GesturesTracker)
