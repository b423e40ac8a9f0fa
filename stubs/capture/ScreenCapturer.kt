// Stand-in for the session-replay SDK's screen capturer (not served): copies a view's window into a bitmap.
package capture

import android.view.View
import java.util.concurrent.CountDownLatch

interface ScreenCapturer {
    fun captureScreen(
        screenCaptureResult: ScreenCaptureResult,
        viewHolder: View,
        position: Int,
        comparator: Int,
        forFragment: Float
    ): CountDownLatch?
}
