package com.solraren.android.internal.features.norlavo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import profiler.ProfilerRegistry
import profiler.ProfilingProcess
import app.replay3.TimedSample

/**
 * Draws a bar graph of the last 25 samples of the light view-to-view profiling buffer and redraws
 * itself every 100 ms.
 */
internal class NorlaVoProfilerView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {

    // Frame time, in ms, drawn at the full height of the graph
    private var a = g.toFloat()

    // Frames drawn below the max since the max was last lowered to the current max
    private var b = 0

    // Background paint
    private val c =
        Paint().apply {
            color = Color.parseColor("#000000")
            alpha = 100 // semi-transparent
            style = Paint.Style.FILL
        }

    // Bar paint
    private val d =
        Paint().apply {
            color = Color.parseColor("#4ECDC4")
            style = Paint.Style.FILL
        }

    // Text paint
    private val e =
        Paint().apply {
            color = Color.parseColor("#6BFFB5")
            textSize = 40f
        }
    private val f: Paint.FontMetrics = Paint.FontMetrics()

    override fun onDraw(canvas: Canvas) {
        // The next redraw is posted before any early return, so the 100 ms refresh keeps running
        // even while there are no samples.
        postDelayed({ invalidate() }, 100)
        super.onDraw(canvas)

        val registry = ProfilerRegistry.instance
        // Samples are read and mapped to new TimedSample objects while the registry lock is held,
        // so drawing works on its own list.
        val samples =
            synchronized(registry) {
                (registry.buffers[ProfilingProcess.ANDROID_VIEW_TO_VIEW_LIGHT_PROCESS]?.snapshot()
                    ?: emptyList<TimedSample>())
                    .map { TimedSample(it.timestamp, it.value) }
            }
        val lastMeasurements = samples.takeLast(25).map { it.value!! }

        // With no samples nothing is drawn, not even the background, and the later division by the
        // sample count never sees zero.
        if (lastMeasurements.isEmpty()) return

        val w = width.toFloat()
        val h = height.toFloat()
        // For example, a width of 200 px with 25 samples gives bars 8 px wide.
        val spacingPerSample = w / lastMeasurements.size
        val max = lastMeasurements.maxOrNull()?.toFloat() ?: 1f

        // a starts at g, which is 0, so the first frame with samples sets the scale to that
        // frame's max.
        if (max >= a) {
            // if we go over the max framems, we just raise the bar
            a = max
        } else {
            // b is not reset while the max reaches a. Example: with a = 100 and a steady max of
            // 60, the 50th frame below gives 80, the next 64, then 51.2 < 60, so a becomes 60 and
            // b restarts.
            b++
            // After 50 frames below the max, lower the max bar by 20% each frame,
            // but never below the current max, which also restarts the count
            if (b >= 50) {
                val tentativelyDecreased = a * 0.8f
                if (tentativelyDecreased < max) {
                    a = max
                    b = 0
                } else {
                    a = tentativelyDecreased
                }
            }
        }

        // Draw background
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), c)

        // Draw bars
        for (i in lastMeasurements.indices) {
            // After the update above, a is never below max, so no bar is taller than the view.
            val barHeight = (lastMeasurements[i] / a) * h
            canvas.drawRect(
                i * spacingPerSample,
                h - barHeight,
                (i + 1) * spacingPerSample,
                h,
                d,
            )
        }

        val text = "Max: ${a.toInt()}ms"
        e.getFontMetrics(f)
        // Drawing the label's baseline at the full font height keeps the whole text inside the top
        // edge.
        val textHeight = f.bottom - f.top
        val x = 10f
        e.textAlign = Paint.Align.LEFT
        canvas.drawText(text, x, textHeight, e)

        val lastMeasure = lastMeasurements.takeLast(1).first()
        val lastMeasureHeight = (lastMeasure / a) * h
        val lastMeasureText = "${lastMeasure.toInt()}"
        e.textAlign = Paint.Align.RIGHT
        // Right-aligned at the right edge and raised by the descent, so the number sits just above
        // the last bar.
        canvas.drawText(
            lastMeasureText,
            w,
            h - lastMeasureHeight - f.descent,
            e,
        )
    }

    /**
     * The view is always square because the height is set to the computed width.
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val desiredSize = 200 // Desired size in pixels
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        val widthSize =
            when (widthMode) {
                // Use the desired size as the preferred size if the mode is unspecified
                MeasureSpec.UNSPECIFIED ->
                    desiredSize

                // If the mode is at most, use the desired size without exceeding the provided width size
                MeasureSpec.AT_MOST -> minOf(desiredSize, MeasureSpec.getSize(widthMeasureSpec))

                // If the mode is exactly, use the provided width size
                MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
                // Fallback to the desired size in other cases
                else -> desiredSize
            }

        // Set the measured dimensions, making the view square
        setMeasuredDimension(widthSize, widthSize)
    }

    companion object {
        const val g = 0
    }
}
