// Stand-in for the session-replay SDK's view exclusion list (not served): views the app excluded from capture.
package app.inspection

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

object ViewInspector {
    private val excluded = Collections.newSetFromMap(WeakHashMap<View, Boolean>())

    @JvmStatic
    fun exclude(view: View) {
        excluded.add(view)
    }

    @JvmStatic
    fun isExcluded(view: View): Boolean = view in excluded
}
