/*
 * Routes recognized touch events into the event buffer. On ACTION_UP or ACTION_CANCEL the
 * recognizer's events go to the buffer at once. Other actions store the events as pending and
 * schedule this tracker on the uploader after its delay, and run then adds the stored list. Both
 * methods lock the tracker, so a run never overlaps an update of the pending list.
 */
package app.replay3

import android.view.MotionEvent
import app.core2.MultiTypeHolder
import app.version.BitmapCompressor

internal class TouchEventTracker(
    compressor: BitmapCompressor,
    private val dispatcher: EventUploader,
    private val recognizer: MultiTypeHolder,
    private val listener: EventBuffer
) : Runnable {
    private var pendingEvents: ArrayList<ReplayEvent>? = null

    @Synchronized
    fun onTouchEvent(event: MotionEvent) {
        val recognizedEvents = recognizer.takeTouchEvents(event, System.currentTimeMillis())
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            for (recognizedEvent in recognizedEvents) {
                listener.addEvent(recognizedEvent as ReplayEvent)
            }
        } else {
            // Replaces any list still waiting, so only the latest recognized events are held for
            // run.
            pendingEvents = recognizedEvents as ArrayList<ReplayEvent>
            dispatcher.schedule(this, dispatcher.delay)
        }
    }

    @Synchronized
    override fun run() {
        pendingEvents?.let {
            for (pendingEvent in it) {
                listener.addEvent(pendingEvent)
            }
        }
    }
}
