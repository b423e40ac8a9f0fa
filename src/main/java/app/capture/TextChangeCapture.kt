/*
 * Attaches one MultiTextWatcher per EditText and enqueues CHANGE events for text views.
 * watchTextView registers each EditText once, records it in watchedViews and passes this instance
 * to the watcher. captureTextChange skips under full suppression and flushes InteractionState. It
 * then enqueues an event carrying the session id from Heap.getSessionId when the view is not
 * ignored and capture is active.
 */
package app.capture

import common.SafeParcelReader
import config.CaptureConfig
import views.ViewUtils
import app.lifecycle2.InteractionState
import app.lifecycle2.SuppressionType
import android.widget.EditText
import android.widget.TextView
import app.callbacks.MultiTextWatcher
import events.EventType
import io.heap.core.Heap
import java.util.Collections
import java.util.WeakHashMap
import views.CommonMethods

/**
 * A helper class that watches edittext views and captures when they change.
 */
class TextChangeCapture : SafeParcelReader() {

    /**
     * Weak keys mean this set does not keep views alive once they are no longer referenced
     * elsewhere.
     */
    val watchedViews = Collections.newSetFromMap(WeakHashMap<TextView, Boolean>())

    /**
     * Captures a change event for the given view.
     */
    fun captureTextChange(view: TextView) {
        if (InteractionState.isSuppressed(SuppressionType.ALL)) {
            return
        }

        InteractionState.flush()

        if (!CommonMethods.shouldIgnore(view)
            && CaptureConfig.active) {
            val changeEvent = if (CaptureConfig.enabled) Heap.uncommittedInteractionEvent(sourceInfo = CaptureConfig.eventName) else null
            if (changeEvent != null) {
                changeEvent.session_id = Heap.getSessionId()
                changeEvent.elements = CommonMethods.collectEventElements(view, null)
                changeEvent.type = EventType.CHANGE
                ViewUtils.queue.enqueue(changeEvent)
            }
        }
    }

    /**
     * Adds a [MultiTextWatcher] to an [EditText] that is not watched yet.
     */
    @Suppress("AddTextChangedListener")
    fun watchTextView(view: TextView) {
        // Plain TextViews are skipped, and the set check stops a second watcher being added to the
        // same EditText.
        if (view !is EditText || watchedViews.contains(view)) {
            return
        }

        watchedViews.add(view)
        view.addTextChangedListener(MultiTextWatcher(view, this))
    }
}
