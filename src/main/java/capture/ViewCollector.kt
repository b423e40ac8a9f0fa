package capture

import android.view.View

/**
 * Receives each view a walk of the view tree visits.
 */
fun interface ViewCollector {
    fun collect(view: View)
}
