/*
 * Runs one of four actions chosen by the integer getLinkUpdate, with getVirtualWindowId as a
 * payload whose expected type depends on that integer. Action 0 dispatches a START lifecycle
 * event, 1 feeds a touch event to the gesture processor, 2 registers a callback for link updates,
 * and 3 sends a transaction event down the tracker chain. The argument t is read only by action 3,
 * and any other integer does nothing. Each cast throws ClassCastException when the payload has the
 * wrong type.
 */
package session.events

import android.app.Application
import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup

import callbacks.TouchCallback

import common.EventsBuildersFactory

import io.sentry.f1_2

import java.lang.ref.WeakReference

import lifecycle.LifecycleEvent

import module.ApplicationModule

import targets.TouchTargets

import touch.TouchHistory

import tracking.GestureDetector
import tracking.GestureProcessor
import tracking.LogHelper
import tracking.NorlaVoRegistry
import tracking.TouchPath
import tracking.TrackerComponent
import tracking.TrackerContext
import tracking.TransactionEventBuilder

import transaction.Transaction

import util.Consumer
import util.ViewFilter

/** Consumer whose action on [accept] is selected by [getLinkUpdate] and applied to [getVirtualWindowId]. */
class EventCallback(val getVirtualWindowId: Any?, val getLinkUpdate: Int) : Consumer {

    override fun accept(t: Any) {
        when (getLinkUpdate) {
            0 -> {
                // Action 0: the payload must be a Context, and its application context is cast to
                // Application to reach the module instance.
                val app = getVirtualWindowId as Context
                ApplicationModule.getInstance(app.applicationContext as Application)
                    .stateMachine.dispatch(LifecycleEvent.START, null)
            }
            1 -> {
                // Action 1 does nothing when no ApplicationModule exists yet.
                if (ApplicationModule.instance != null) {
                    // The event is copied with obtain, so the copy recycled below belongs to this
                    // class and the caller's event is left untouched.
                    val event = MotionEvent.obtain(getVirtualWindowId as MotionEvent)
                    val component = ApplicationModule.instance!!.touchComponent
                    if (component.active) {
                        component.logger.debug("consumeAndRecycle() called with event [$event]")
                        // The view group is held weakly. Once the reference is cleared, the event
                        // is dropped but the copy is still recycled.
                        val group = (component.target as WeakReference<*>).get() as ViewGroup?
                        if (group != null) {
                            val processor = component.handler as GestureProcessor
                            val logger = processor.logger
                            // Gestures are tracked for a single pointer only, and any event with
                            // two or more pointers is logged and ignored.
                            if (event.pointerCount > 1) {
                                logger.debug("event with multiple pointers skipped")
                            } else {
                                when (event.action) {
                                    MotionEvent.ACTION_DOWN -> {
                                        // The detector is reset before onDown so that no state
                                        // from an earlier gesture carries into the new one.
                                        processor.detector.reset()
                                        val detector = processor.detector
                                        detector.onDown(event)
                                        val downX = detector.downX
                                        val downY = detector.downY
                                        val config = detector.config
                                        // Touch targets for the down coordinates are gathered by
                                        // running f1_2 over the view group with the configured
                                        // filter. They are attached to the detector only after
                                        // that traversal has run.
                                        val touchTargets = TouchTargets(10, false)
                                        val callback = TouchCallback(touchTargets, downX, downY, 2)
                                        val viewFilter = config.viewFilter as ViewFilter
                                        f1_2(18, callback, viewFilter).h(group)
                                        detector.touchTargets = touchTargets
                                        logger.debug("processed MotionEvent.ACTION_DOWN event type")
                                    }
                                    MotionEvent.ACTION_UP -> {
                                        // The current detector handles onUp. Afterwards a new
                                        // detector takes its place, keeping the processor's
                                        // application, config and environment but starting with an
                                        // empty history and path.
                                        processor.detector.onUp(event)
                                        // Start over with a fresh detector
                                        val detector = GestureDetector(
                                            processor.application,
                                            processor.config,
                                            TouchHistory(),
                                            TouchPath(),
                                            processor.environment
                                        )
                                        // Links are set both ways, so the new detector refers back
                                        // to this processor.
                                        processor.detector = detector
                                        detector.processor = processor
                                        logger.debug("processed MotionEvent.ACTION_UP event type")
                                    }
                                    MotionEvent.ACTION_MOVE -> {
                                        val detector = processor.detector
                                        // A downTime of Long.MIN_VALUE marks that no down was
                                        // recorded, so moves before a down are not added to the
                                        // velocity tracker. The velocity tracker may also be null.
                                        if (detector.downTime != Long.MIN_VALUE) {
                                            detector.velocityTracker?.addMovement(event)
                                        }
                                        logger.debug("processed MotionEvent.ACTION_MOVE event type")
                                    }
                                    else -> {
                                        // Start over with a fresh detector
                                        val detector = GestureDetector(
                                            processor.application,
                                            processor.config,
                                            TouchHistory(),
                                            TouchPath(),
                                            processor.environment
                                        )
                                        // Any other action, such as a cancel, drops the gesture
                                        // the same way as an up but without calling onUp, and is
                                        // logged as a warning.
                                        processor.detector = detector
                                        detector.processor = processor
                                        logger.warning("received unhandled event type: $event")
                                    }
                                }
                            }
                        }
                        // Recycling returns the copied event to the pool, so it must not be used
                        // after this line.
                        event.recycle()
                    }
                }
            }
            2 -> {
                // Action 2: the payload is another EventCallback, and it is stored as the
                // registry's link callback before any replay.
                val callback = getVirtualWindowId as EventCallback
                NorlaVoRegistry.logger.info("Callback for NorlaVo link update is registered")
                NorlaVoRegistry.linkCallback = callback
                val registry = NorlaVoRegistry.instance
                // When a registry is present, the callback at once receives the current link
                // value. With none, the callback is only registered.
                if (registry != null) {
                    callback.accept(registry.linkSource.current())
                }
            }
            3 -> {
                // Action 3: t must be a TrackerContext whose component targets the
                // ApplicationModule, and the payload must be a Transaction.
                val component = (t as TrackerContext).component
                val transaction = getVirtualWindowId as Transaction
                val hostApp = component.target as ApplicationModule
                // Kind 16 is requested from the module's builder factory, and the result is cast
                // to TransactionEventBuilder.
                val builder = EventsBuildersFactory.create(hostApp.eventsBuildersFactory, 16) as TransactionEventBuilder
                // An IllegalArgumentException from setting the transaction or from processing is
                // logged as an unregistered transaction and is not rethrown. Other exceptions
                // propagate.
                try {
                    builder.setTransaction(transaction)
                    (component.next as TrackerComponent).process(builder)
                } catch (e: IllegalArgumentException) {
                    LogHelper.logError(component.logger, "Transaction not registered", e)
                }
            }
            else -> {
                // Nothing to do for other kinds
            }
        }
    }
}
