/*
 * Captures CHANGE events for date pickers and seek bars. A seek bar must first be registered by
 * rememberSeekBarProgress, which stores its current progress in progressByBar. captureSeekBarStop
 * then consumes that entry and enqueues one event, so a stop with no prior remember, or a second
 * stop, produces nothing. Date picker changes are captured directly and also mark the picker with
 * the date_picker_change tag.
 */
package app.capture

import common.SafeParcelReader
import config.CaptureConfig
import dispatch.ViewUtils
import app.lifecycle2.InteractionState
import app.lifecycle2.SuppressionType
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.SeekBar
import events.EventType
import io.heap.core.Heap
import java.util.Collections
import java.util.WeakHashMap
import views.CommonMethods

class PickerCapture : SafeParcelReader() {
    // Progress of each seek bar remembered by rememberSeekBarProgress.
    val progressByBar = WeakHashMap<SeekBar, Int>()
    private val didChangeByDatePicker =  Collections.newSetFromMap(WeakHashMap<DatePicker, Boolean>())

    /**
     * Captures a change event for the given date picker.
     */
    fun captureDateChange(view: DatePicker?) {
        view ?: return

        if (InteractionState.isSuppressed(SuppressionType.ALL)) {
            return
        }

        InteractionState.flush()

        // The tag is set only when the picker passes the ignore check and capture is active, even
        // if no event is then produced.
        if (!CommonMethods.shouldIgnore(view)
            && CaptureConfig.active) {
            view.setTag(R.id.date_picker_change, true)
            val event = if (CaptureConfig.enabled) Heap.uncommittedInteractionEvent(sourceInfo = CaptureConfig.eventName) else null
            if (event != null) {
                event.session_id = android.support.v4.media.session.a_2.q()
                event.elements = CommonMethods.collectEventElements(view, null)
                event.type = EventType.CHANGE
                ViewUtils.queue.enqueue(event)
            }
        }
    }

    /**
     * Captures a seek bar's change if its progress was remembered before.
     */
    fun captureSeekBarStop(view: SeekBar?) {
        view ?: return

        // Only a seek bar with a remembered progress is captured; its entry is removed.
        if (!progressByBar.containsKey(view)) {
            return
        }
        // The entry is removed before the suppression check, so a stop that arrives while
        // suppressed is discarded, not kept for a later stop.
        progressByBar.remove(view)

        if (InteractionState.isSuppressed(SuppressionType.ALL)) {
            return
        }

        InteractionState.flush()

        if (CaptureConfig.active) {
            val event = if (CaptureConfig.enabled) Heap.uncommittedInteractionEvent(sourceInfo = CaptureConfig.eventName) else null
            if (event != null) {
                event.session_id = android.support.v4.media.session.a_2.q()
                event.elements = CommonMethods.collectEventElements(view, null)
                event.type = EventType.CHANGE
                ViewUtils.queue.enqueue(event)
            }
        }
    }

    /**
     * Remember a seekbar's progress
     */
    fun rememberSeekBarProgress(view: SeekBar?) {
        view ?: return

        // The bar's own ignore marks are checked directly, and only its parent goes through
        // shouldIgnore. An ignored bar is never remembered, so its stop is never captured.
        val shouldIgnoreElement = view.tag == "heapIgnoreInteractions" ||
            (view.getTag(R.id.mark_viewtree_ignored) as? Boolean ?: false)
        if (shouldIgnoreElement || (view.parent as? ViewGroup)?.let { CommonMethods.shouldIgnore(it) } ?: false) {
            return
        }

        // Calling this again for the same bar overwrites the stored progress, keeping one entry
        // per bar.
        progressByBar.put(view, view.progress)
    }
}
