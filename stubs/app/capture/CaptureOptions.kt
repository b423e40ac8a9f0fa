// Stand-in for the session-replay SDK's capture options (not served): an optional single target view, and whether plain backgrounds are captured.
package app.capture

import android.view.View

class CaptureOptions(val targetView: View? = null, val captureBackground: Boolean = true) {
    val hasTargetView: Boolean get() = targetView != null
}
