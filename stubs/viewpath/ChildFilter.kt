// Stand-in for an analytics SDK's view-path helpers (not served).
package viewpath

import android.view.View
import android.view.ViewGroup

fun interface ChildFilter {
    fun isExcluded(parent: ViewGroup, child: View): Boolean
}

object ResourceNames {
    /** The view id's entry name, or fallback when the view has no id or the name is unknown. */
    @JvmStatic
    fun entryName(view: View, fallback: String): String {
        if (view.id == View.NO_ID) return fallback
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: android.content.res.Resources.NotFoundException) {
            fallback
        }
    }
}
