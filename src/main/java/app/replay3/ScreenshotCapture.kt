/*
 * Takes a one-time capture of a view during construction, choosing the method by the view's type
 * and recording that choice in captureMode. A ViewGroup gets only its background drawn into the
 * shared bitmap, and the time that takes sets frameDelay. A TextureView or SurfaceView is copied
 * asynchronously with PixelCopy on a new handler thread, which is handed to the listener. Any
 * other view is drawn synchronously, and if the view has already been collected nothing runs and
 * captureMode stays 0.
 */
package app.replay3

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.time.measureTime
import logging2.Logger

class ScreenshotCapture(
    @JvmField val viewRef: WeakReference<View>,
    @JvmField val logger: Logger
) {
    @JvmField var isCapturing = false
    @JvmField var captureMode: Int = 0 // 1=view group, 2=texture view, 3=surface view, 4=any other view
    /**
     * Keeps 1000 unless the view is a ViewGroup.
     */
    @JvmField var frameDelay = 1000L
    @JvmField val startTime = System.currentTimeMillis()
    /**
     * Starts at 1x1 and is resized to the view's size before anything is drawn or copied into it.
     */
    @JvmField val bitmapHolder = BitmapCanvas(1, 1)

    init {
        viewRef.get()?.width
        viewRef.get()?.height
        viewRef.get()?.run {
            val canvas = bitmapHolder.canvas
            when {
                this is ViewGroup -> {
                    captureMode = 1
                    // Only the background is drawn; the time it takes scales the delay.
                    val elapsed = measureTime {
                        val drawable = background
                        if (drawable != null) {
                            bitmapHolder.resize((width * 1.0F).toInt(), (height * 1.0F).toInt())
                            canvas.save()
                            canvas.scale(1.0F, 1.0F)
                            drawable.draw(canvas)
                            canvas.restore()
                        }
                    }
                    val elapsedMillis = elapsed.inWholeMilliseconds
                    // Works out to max(elapsed * 1000, 1000): 0 ms gives 1000, 3 ms gives 3000,
                    // and 2000 ms gives 2,000,000, because there the upper bound equals the value.
                    frameDelay = (elapsedMillis * 1000L).coerceIn(1000L, max(elapsedMillis, 1000L) * 1000L)
                }
                this is android.view.TextureView -> {
                    captureMode = 2
                    // PixelCopy needs API 24 (N); on older versions nothing is captured, although
                    // captureMode is still set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val w = (1F * width).toInt()
                        val h = (1F * height).toInt()
                        val texture = surfaceTexture
                        // A zero-sized view or a texture that is not yet available skips the copy
                        // and leaves the bitmap at its earlier size.
                        if (w > 0 && h > 0 && texture != null) {
                            val surface = android.view.Surface(texture)

                            bitmapHolder.resize(w, h)
                            // Each capture starts its own thread, and the copy result is delivered
                            // on that thread's looper.
                            val handlerThread = HandlerThread("CSTextureScreenshot")
                            handlerThread.start()
                            val handler = Handler(handlerThread.looper)
                            PixelCopy.request(
                                surface,
                                bitmapHolder.bitmap,
                                SurfaceCopyListener(surface, this@ScreenshotCapture, handlerThread, 0),
                                handler)
                        }
                    }
                }
                this is android.view.SurfaceView -> {
                    captureMode = 3
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val w = (1F * width).toInt()
                        val h = (1F * height).toInt()
                        if (w > 0 && h > 0) {
                            bitmapHolder.resize(w, h)
                            val handlerThread = HandlerThread("CSSurfaceScreenshot")
                            handlerThread.start()
                            val handler = Handler(handlerThread.looper)
                            PixelCopy.request(
                                this,
                                bitmapHolder.bitmap,
                                PixelCopyListener(0, this@ScreenshotCapture, handlerThread),
                                handler)
                        }
                    }
                }
                else -> {
                    captureMode = 4
                    // Drawn on the calling thread, so the bitmap holds the whole view by the time
                    // the constructor returns.
                    bitmapHolder.resize((width * 1.0F).toInt(), (height * 1.0F).toInt())
                    canvas.save()
                    canvas.scale(1.0F, 1.0F)
                    draw(canvas)
                    canvas.restore()
                }
            }
        }
    }
}
