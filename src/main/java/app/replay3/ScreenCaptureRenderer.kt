/*
 * Rebuilds each captured view from a screenshot. render walks the view tree into a draw order, and
 * drawView cuts each view's rectangle out of the screen bitmap and masks that area on the screen.
 * A color analysis then decides whether the view keeps a solid color, nothing or an encoded image,
 * and flush runs once after all views.
 */
package app.replay3

import android.graphics.Rect
import app.adapters.CallbackAdapter
import app.bridge.VariantHolder
import app.cache.CacheWrapper
import app.clicks.AnalyticsCallback
import app.graphics.RenderHelper
import app.metrics.MetricsHolder
import app.remote.RemoteControlBus
import app.renderer.BaseRenderer
import app.norlavo.CaptureHolder
import app.norlavo.ViewLight
import java.util.LinkedList
import kotlin.math.roundToInt

class ScreenCaptureRenderer private constructor(
    val opaqueBuffer: AnalyticsCallback,
    val renderHelper: RenderHelper,
    val remoteControlBus: RemoteControlBus,
) : BaseRenderer(
    remoteControlBus,
    CacheWrapper(6),
    GestureCounters(),
    MetricsHolder(19, false),
    RenderHelper(),
    VariantHolder(10),
    CallbackAdapter(12),
) {
    constructor() : this(AnalyticsCallback(21), RenderHelper(), RemoteControlBus(0.toByte(), 10))

    override fun shouldSkip(): Boolean = false

    override fun render(root: ViewLight, screenCaptureResult: CaptureResult) {
        val topViews = LinkedList<ViewLight>()
        val bottomViews = LinkedList<ViewLight>()
        val queue = LinkedList<ViewLight>()
        // push puts the root at the head and removeAt(0) takes from the head, so queue works as a
        // stack.
        queue.push(root)
        while (queue.isNotEmpty()) {
            val current = queue.removeAt(0)
            // Skipping here also drops the whole subtree, since its children are never queued.
            if (current.ignored) {
                continue
            }
            // Leaf views are drawn first when the root asks for it
            if (root.leavesFirst == true && current.children.isEmpty()) {
                topViews.add(0, current)
            } else {
                bottomViews.add(0, current)
            }
            // Children go to the head in their own order, giving a depth-first preorder walk.
            // Adding each view at index 0 reverses that order: R with children A (child C) and B
            // is drawn B, C, A, R.
            current.children.reversed().forEach { queue.add(0, it) }
        }
        for (viewLight in topViews) {
            drawView(viewLight, screenCaptureResult)
        }
        for (viewLight in bottomViews) {
            drawView(viewLight, screenCaptureResult)
        }
        flush()
    }

    fun drawView(viewLight: ViewLight, captureResult: CaptureResult) {
        // Divides view coordinates by the capture scale to get bitmap pixels; x 301 at scale 2
        // gives 150.5, which rounds to 151.
        val x = (viewLight.x / captureResult.scale).roundToInt()
        val y = (viewLight.y / captureResult.scale).roundToInt()
        val w = (viewLight.width / captureResult.scale).roundToInt()
        val h = (viewLight.height / captureResult.scale).roundToInt()
        val screen = captureResult.screenCapture
        val screenBitmap = screen.bitmap
        val viewCapture = captureResult.viewCapture
        viewCapture.ensureSize(w, h)
        // The view's area is copied before the mask below is drawn, or the copy would contain
        // masked pixels.
        viewCapture.srcRect.set(x, y, x + w, y + h)
        viewCapture.dstRect.set(0, 0, w, h)
        viewCapture.canvas.drawBitmap(screenBitmap, viewCapture.srcRect, viewCapture.dstRect, viewCapture.bitmapPaint)
        screen.canvas.drawRect(x.toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat(), screen.maskPaint)
        var viewBitmap = viewCapture.bitmap
        val analysis = analyzeColor(viewBitmap, viewLight)
        val mask = opaqueBuffer
        val flushIfReady = analysis.color
        // Forces alpha to 255 and keeps RGB, while alpha reads the top byte: 0x80FF0000 gives
        // 0xFFFF0000 and 128.
        val opaqueColor = flushIfReady or -0x1000000
        val alpha = (flushIfReady shr 24) and 255
        // A partly transparent color is flattened onto its opaque version
        if (alpha != 0 && alpha != 255) {
            val width = viewBitmap.width
            val height = viewBitmap.height
            val buffer = mask.buffer as CaptureHolder
            buffer.ensureSize(width, height)
            // Filling the buffer with the opaque color and then drawing the view over it blends
            // the view onto that color.
            buffer.bitmap.eraseColor(opaqueColor)
            buffer.dstRect.set(0, 0, width, height)
            buffer.canvas.drawBitmap(viewBitmap, null as Rect?, buffer.dstRect, buffer.bitmapPaint)
            viewBitmap = buffer.bitmap
        }
        var featureTagMatcher = renderHelper.prepareViewBitmap(viewBitmap, viewLight, remoteControlBus)
        applyColorAnalysis(viewLight, analysis)
        val type = analysis.type
        // Type 1 is checked before alpha, so it keeps the opaque color even when alpha is 0. Only
        // colors that are neither type 1 nor fully transparent reach encodeBitmap.
        if (type == 1) {
            viewLight.color = opaqueColor
            viewLight.imageData = null
            viewLight.imageKey = null
        } else if (alpha == 0) {
            viewLight.color = 0
            viewLight.imageData = null
            viewLight.imageKey = null
        } else {
            encodeBitmap(featureTagMatcher, viewLight)
        }
    }
}
