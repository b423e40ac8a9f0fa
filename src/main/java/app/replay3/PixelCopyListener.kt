package app.replay3

import android.os.HandlerThread
import android.view.PixelCopy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * kind picks how first and second are cast; any kind other than 0 or 1 expects AtomicBoolean and
 * CountDownLatch, and a mismatched pair throws ClassCastException.
 */
class PixelCopyListener(
    val kind: Int,
    val first: Any,
    val second: Any,
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        when (kind) {
            0 -> {
                val capture = first as ScreenshotCapture
                val handlerThread = second as HandlerThread
                if (copyResult == PixelCopy.SUCCESS) {
                    capture.logger.debug("Successfully copied surface view to bitmap")
                } else {
                    capture.logger.error("Failed to copy surface view to bitmap: $copyResult")
                }
                // Runs on failure too.
                handlerThread.quitSafely()
            }

            1 -> {
                val deferred = first as DeferredCapture
                val metrics = second as TouchMetrics
                if (copyResult == PixelCopy.SUCCESS) {
                    deferred.complete(metrics)
                } else {
                    deferred.fail("PixelCopy capture failed: error $copyResult")
                }
            }

            else -> {
                val success = first as AtomicBoolean
                val latch = second as CountDownLatch
                success.set(copyResult == PixelCopy.SUCCESS)
                // Counted down after set, so a thread returning from await sees the result.
                latch.countDown()
            }
        }
    }
}
