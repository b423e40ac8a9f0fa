/*
 * Builds a log message about jankStats for a window only when invoked: kind 0 means disabling, 1
 * means resuming, and any other value means starting.
 */
package app.vitals

import android.view.Window

class WindowLogMessage(private val window: Window?, private val kind: Int) : Function0<String> {
    override fun invoke(): String = when (kind) {
        0 -> "Disabling jankStats for window $window"
        1 -> "Resuming jankStats for window $window"
        else -> "Starting jankStats for window $window"
    }
}
