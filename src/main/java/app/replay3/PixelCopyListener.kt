/*
 * Handles the end of a PixelCopy request, with kind choosing one of four completion paths. Kind 0
 * logs the outcome and stops a handler thread. Kind 1 completes or fails a deferred capture with
 * touch metrics. Kinds 3 and 4 pass the copied bitmap to a callback. Any other kind records
 * success and releases a waiting latch. The untyped first and second arguments are cast only when
 * the copy finishes, so a wrong pair fails then, not at construction.
 */
package app.replay3

import android.graphics.Bitmap
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.Window
import app.capture2.ViewCaptureSession
import app.clicks.AnalyticsCallback
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * kind picks how first and second are cast; any kind other than 0, 1, 3 or 4 expects AtomicBoolean and
 * CountDownLatch, and a mismatched pair throws ClassCastException.
 */
class PixelCopyListener(
    val kind: Int,
    val first: Any,
    val second: Any,
) : PixelCopy.OnPixelCopyFinishedListener {
    // Kinds 3 and 4: a window or a surface view copied for a capture session, handed to its callback.
    constructor(session: ViewCaptureSession, bitmap: Bitmap, window: Pair<Window, View?>, callback: AnalyticsCallback) : this(3, bitmap, callback)

    /**
     * Like the kind 3 constructor, this keeps only the bitmap and callback, and the session and
     * view are not stored.
     */
    constructor(session: ViewCaptureSession, view: SurfaceView, bitmap: Bitmap, callback: AnalyticsCallback) : this(4, bitmap, callback)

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
                // quitSafely lets the thread's already-queued messages run before it stops, and it
                // runs on both success and failure.
                handlerThread.quitSafely()
            }

            1 -> {
                val deferred = first as DeferredCapture
                val metrics = second as TouchMetrics
                if (copyResult == PixelCopy.SUCCESS) {
                    // Every result code other than SUCCESS fails the deferred, with that code
                    // included in the message.
                    deferred.complete(metrics)
                } else {
                    deferred.fail("PixelCopy capture failed: error $copyResult")
                }
            }

            3, 4 -> {
                val callback = second as AnalyticsCallback
                if (copyResult == PixelCopy.SUCCESS) {
                    // The bitmap reaches the callback only on success; on failure the callback
                    // gets just the error text.
                    callback.succeed(ViewBitmap(first as Bitmap, true))
                } else {
                    callback.fail("PixelCopy capture failed: error $copyResult")
                }
            }

            else -> {
                val success = first as AtomicBoolean
                val latch = second as CountDownLatch
                // The flag is set before countDown, so a thread waiting on the latch sees this
                // copy's result and not a stale value.
                success.set(copyResult == PixelCopy.SUCCESS)
                latch.countDown()
            }
        }
    }
}
