// Stand-in for the session-replay SDK's capture result receiver (not served).
package capture

import android.graphics.Bitmap

interface ScreenCaptureResult {
    /** bitmap is null when the copy failed. */
    fun onScreenCaptured(bitmap: Bitmap?, position: Int, scale: Float, comparator: Int)
}
