// Stand-in for the session-replay SDK's texture-copy listener (not served): logs the copy result, then releases the surface and its handler thread.
package app.replay3

import android.os.HandlerThread
import android.view.PixelCopy
import android.view.Surface

class SurfaceCopyListener(
    private val surface: Surface,
    private val capture: ScreenshotCapture,
    private val handlerThread: HandlerThread,
    private val kind: Int,
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) {
            capture.logger.debug("Successfully copied texture view to bitmap")
        } else {
            capture.logger.error("Failed to copy texture view to bitmap: $copyResult")
        }
        surface.release()
        handlerThread.quitSafely()
    }
}
