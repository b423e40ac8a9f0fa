/*
 * Turns clicks on views, dialog buttons, dialog list items, adapter items and text links into
 * TOUCH interaction events. Every path first returns early under full suppression. It then calls
 * InteractionState.flush before applying the ignore rules and checking CaptureConfig.active. An
 * event is built only when CaptureConfig.enabled lets Heap produce one. The clicked view is
 * resolved into elements by CommonMethods.collectEventElements, the event is stamped with a
 * session id and type, and it is placed on ViewUtils.queue.
 */
package app.capture

import common.SafeParcelReader
import config.CaptureConfig
import dispatch.ViewUtils
import app.lifecycle2.InteractionState
import app.lifecycle2.SuppressionType
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.work.w_2
import events.EventType
import io.heap.core.Heap
import logging.Logger
import qd.PropertyUtils
import views.CommonMethods

/**
 * Captures click events on views, dialog buttons, list items and links.
 */
class ClickEventCapture : SafeParcelReader() {

    fun captureClick(view: View?, isLongPress: Boolean) {
        view ?: return

        // Suppression is checked before flush, so a suppressed click returns without flushing
        // InteractionState.
        if (InteractionState.isSuppressed(SuppressionType.ALL)) {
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
                event.type = EventType.TOUCH

                if (isLongPress) {
                    // Add a flag to indicate that this click came from a long press.
                    val extra = (event.extra_properties ?: emptyMap()) + Pair("is_long_press", isLongPress)
                    // The merged map keeps any existing extra properties. An existing
                    // is_long_press key is replaced by this value, because map plus pair
                    // overwrites the key.
                    event.extra_properties = PropertyUtils.sanitizeProperties(extra)
                }

                ViewUtils.queue.enqueue(event)
            }
        }
    }

    /**
     * Given an interface from a captured dialog click and the corresponding button ID,
     * finds the dialog button or list item that was clicked and enqueues an interaction
     * event for it.
     *
     * @param dialog the dialog that contains the buttons
     * @param button the button ID (e.g. DialogInterface.BUTTON_POSITIVE), or the position of a list item when not negative
     */
    fun captureDialogButton(dialog: DialogInterface?, button: Int) {
        dialog ?: return

        if (InteractionState.isSuppressed(SuppressionType.ALL)) {
            return
        }

        InteractionState.flush()
        if (CaptureConfig.active) {
            // Find the View that was clicked based on the DialogInterface and button ID
            val elements = if (button < 0) {
                (if (dialog is AlertDialog) {
                    dialog.getButton(button)
                } else {
                    // For a dialog that is not an AlertDialog, getButton(int) is found and called
                    // by reflection on the non-null result of w_2.F(dialog). A result that is not
                    // a View becomes null.
                    w_2.F(dialog)?.let { it ->
                        it.javaClass.getMethod("getButton", Int::class.java).invoke(it, button) as? View
                    }
                })?.let { dialogButton ->
                    if (!CommonMethods.shouldIgnore(dialogButton)) CommonMethods.collectEventElements(dialogButton, null)
                    else null
                }
            } else {
                // The list branch finds the ListView the same way: directly for an AlertDialog,
                // and through reflective getListView otherwise.
                val listView = if (dialog is AlertDialog) {
                    dialog.listView
                } else {
                    w_2.F(dialog)?.let { it.javaClass.getMethod("getListView").invoke(it) as? ListView }
                }
                val itemView = listView?.let { listView1 ->
                    try {
                        // A fresh item view is built for the position with no convertView. Any
                        // throw, such as for a position the adapter does not hold, is logged and
                        // yields null, so no event follows.
                        listView.adapter?.getView(button, null, listView1)
                    } catch (failure: Throwable) {
                        Logger.error(
                            "Value of position ($button) does not correspond to a valid list item position. Event will not be captured.",
                            CaptureConfig.eventName.name, failure)
                        null
                    }
                }
                // Both the item and its list must pass the ignore check. Unlike plain views, the
                // list view is passed as the second argument of collectEventElements.
                if (itemView != null && listView != null && !CommonMethods.shouldIgnore(itemView) && !CommonMethods.shouldIgnore(listView)) {
                    CommonMethods.collectEventElements(itemView, listView)
                } else {
                    null
                }
            }

            // When elements is null, the elvis branch logs the miss. When elements exist but no
            // event is produced, the let returns Unit and nothing is logged.
            elements?.let {
                val event = if (CaptureConfig.enabled) Heap.uncommittedInteractionEvent(sourceInfo = CaptureConfig.eventName) else null
                if (event != null) {
                    event.session_id = android.support.v4.media.session.a_2.q()
                    event.elements = elements
                    event.type = EventType.TOUCH
                    ViewUtils.queue.enqueue(event)
                }
            } ?: Logger.log("No valid view found for interaction event in dialog ($dialog) for button ID ($button). Event will not be captured.")
        }
    }

    /**
     * An adapter tagged with suppress_item_click swallows one item click: the tag is reset to
     * false and that click is not captured. Otherwise the item view goes through captureClick as a
     * short press.
     */
    fun captureItemClick(parent: AdapterView<*>?, view: View?) {
        val shouldSuppress = parent?.getTag(R.id.suppress_item_click) as? Boolean ?: false
        if (shouldSuppress) {
            parent?.setTag(R.id.suppress_item_click, false)
        } else {
            captureClick(view, false)
        }
    }

    fun captureLinkClick(span: ClickableSpan, widget: View?) {
        widget ?: return

        if (InteractionState.isSuppressed(SuppressionType.ALL)) {
            return
        }

        InteractionState.flush()
        // The widget's own ignore marks are checked directly, and only its parent goes through
        // CommonMethods.shouldIgnore. By contrast, captureClick passes the view itself.
        val shouldIgnoreElement = widget.tag == "heapIgnoreInteractions" ||
            (widget.getTag(R.id.mark_viewtree_ignored) as? Boolean ?: false)
        if (shouldIgnoreElement || (widget.parent as? ViewGroup)?.let { CommonMethods.shouldIgnore(it) } ?: false) {
            return
        }

        if (CaptureConfig.active) {
            val tv = widget as? TextView
            val text = tv?.let {
                val spanned = it.text
                if (spanned != null) {
                    val spannedText = spanned as? Spanned
                    if (spannedText != null) {
                        // getSpanStart and getSpanEnd return -1 when the span is not attached to
                        // this text. subSequence then throws, which leaves text null.
                        val spanStart = spannedText.getSpanStart(span)
                        val spanEnd = spannedText.getSpanEnd(span)
                        try {
                            spanned.subSequence(spanStart, spanEnd).toString()
                        } catch (ignored: IndexOutOfBoundsException) {
                            null
                        }
                    } else {
                        Logger.log("CharSequence $spanned is not an instance of android.text.Spanned")
                        null
                    }
                } else {
                    Logger.log("Found null text in TextView when capturing link click.")
                    null
                }
            }

            val event = if (CaptureConfig.enabled) Heap.uncommittedInteractionEvent(sourceInfo = CaptureConfig.eventName) else null
            if (event != null) {
                event.session_id = android.support.v4.media.session.a_2.q()
                val elements = CommonMethods.collectEventElements(widget, null)
                // Only the first element's content is replaced by the link text. For example, a
                // span covering "Terms" in "Read the Terms" gives content "Terms". Without text,
                // the collected elements stay as they are.
                if (elements.isNotEmpty() && text != null) {
                    elements[0] = elements[0].copy(content = text)
                }
                event.elements = elements
                event.type = EventType.TOUCH
                ViewUtils.queue.enqueue(event)
            }
        }
    }
}
