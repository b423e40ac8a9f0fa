/*
 * Tracks checked-state changes of compound buttons through view tags and turns them into CHANGE
 * events. recordCheckChange receives the new value and only sets flags. For a RadioButton inside a
 * RadioGroup, it marks the group as changed if the group is being watched. For any other button,
 * it marks the button itself when the new value differs from the current one and the button is
 * being watched. captureCheckChange later reads and clears the button's flag: a flagged change is
 * handed to InteractionState as pending, while an unflagged one is enqueued as an event unless it
 * is suppressed, pending or ignored.
 */
package app.capture

import common.SafeParcelReader
import config.CaptureConfig
import dispatch.ViewUtils
import app.lifecycle2.InteractionState
import app.lifecycle2.SuppressionType
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import events.EventType
import io.heap.core.Heap
import views.CommonMethods

class CheckedStateCapture : SafeParcelReader() {
    companion object {
        @JvmStatic
        fun recordCheckChange(compoundButton: CompoundButton?, isChecked: Boolean) {
            compoundButton ?: return

            if (compoundButton is RadioButton) {
                val parent = compoundButton.parent
                if (parent is RadioGroup) {
                    val radioGroup = parent as? View

                    // A group with no watching tag, or with a non-Boolean tag, counts as not
                    // watched, so nothing is recorded for it.
                    val isTracking = (radioGroup
                        ?.getTag(R.id.watching_radio_group) as? Boolean
                        ?: false)

                    if (isTracking) {
                        radioGroup?.setTag(R.id.watched_radio_group_changed, true)
                    }
                }
            } else if (compoundButton.isChecked != isChecked &&
                    (compoundButton.getTag(R.id.watching_checked_state) as? Boolean ?: false)) {
                compoundButton.setTag(R.id.checked_state_changed, true)
            }
        }
    }

    fun captureCheckChange(view: CompoundButton?) {
        view ?: return

        // Do not capture if it is a RadioButton
        if (view is RadioButton) {
            return
        }

        val didChange = view.getTag(R.id.checked_state_changed) as? Boolean ?: false
        // The flag is cleared before branching, so each recorded change leads to at most one
        // pending hand-off.
        view.setTag(R.id.checked_state_changed, false)

        // A change flagged by recordCheckChange is marked pending instead of being captured here.
        if (didChange) {
            InteractionState.pending[view] = true
            InteractionState.handler.postAtFrontOfQueue(InteractionState.pendingTask)
            return
        }

        // A view still marked pending is skipped, so a direct capture does not duplicate the
        // pending task posted for it.
        if (InteractionState.isSuppressed(SuppressionType.ALL) ||
            (InteractionState.pending[view] ?: false)) {
            return
        }

        InteractionState.flush()

        if (CommonMethods.shouldIgnore(view)) {
            return
        }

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
}
