/*
 * Runs one of several recording, tracking, animation or snapshot actions as a zero-argument
 * function, chosen by caseIndex from four untyped argument slots. Each branch casts the slots to
 * the types it needs, so a slot whose type does not fit the chosen branch throws
 * ClassCastException when invoked. Branches 3, 5 and 7 share one pattern: update the manager's
 * state store, then commit the result when the session changed, and branches 3 and 5 otherwise
 * refresh it. Any caseIndex outside 0–9 takes the last branch, which collects snapshot nodes for a
 * list of views.
 */
package app.recording2

import activity.ActivityInfo
import android.view.View
import androidx.compose.ui.window.c_2
import animation.ValueSpec
import animation.ValueUpdateJob
import animation.ValueUpdater
import com.datadog.android.sessionreplay.internal.async.SnapshotRecordedDataQueueItem
import com.datadog.android.sessionreplay.internal.recorder.listener.WindowsOnDrawListener
import app.coroutines.CoroutineLauncher
import dialog.ComposeParams
import eventlambdas.EventUpdateLambda
import events.SourceInfo
import events.TrackingEvent
import helpers.MappingHelper
import io.heap.core.Options
import io.heap.core.api.plugin.contract.Source
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import java.util.Date
import java.util.LinkedList
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.ComposeOptions
import logging.Logger
import mapping.MappingContext
import mapping.RecorderSettings
import model.State
import model.StateChange
import qd.PropertyUtils
import rows.SessionRow
import snapshot.SnapshotContext
import sqlite.SqliteStorage
import statelambdas.StateUpdateLambda
import types.DispatchFunction
import tracking.ListenerTask
import tracking.SourceTask
import app.delegate.TrackingManager
import transform.TransformableEvent

class ActionLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val caseIndex: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Swaps the first two values, so value lands in firstArg and manager in secondArg, which is
     * the order branches 3 and 5 read (String first, TrackingManager second).
     */
    constructor(manager: TrackingManager?, value: String?, extra: Any?, date: Date?, caseIndex: Int) :
        this(value, manager, extra, date, caseIndex)

    override fun invoke(): Any? {
        return when (caseIndex) {
            // A null slot is rendered as the text "null" by the string template rather than
            // failing.
            0 -> "Attempting to augment notification intent with additional data. " +
                "Title = ${firstArg as String?}, Body = ${secondArg as String?}, " +
                "Channel = ${thirdArg as String?}, Action Text = ${fourthArg as CharSequence?}"

            1 -> {
                (firstArg as c_2).e(
                    secondArg as () -> Unit,
                    thirdArg as ComposeParams,
                    fourthArg as ComposeOptions,
                )
                // Returning Unit makes invoke yield Unit whatever e returns.
                Unit
            }

            2 -> {
                val activity = thirdArg as ActivityInfo
                val timestamp = fourthArg as Date
                // Launches one SourceTask per source, each with the same activity and timestamp;
                // an empty list launches none.
                for (source in firstArg as ArrayList<*>) {
                    CoroutineLauncher.launch(SourceTask(source as Source, activity, timestamp, null))
                }
                for (listener in secondArg as Set<*>) {
                    // The set's element type is never instantiated, so any element fails the cast.
                    if (listener != null) {
                        throw ClassCastException()
                    }
                    CoroutineLauncher.launch(ListenerTask(activity, timestamp, null))
                }
                Unit
            }

            3 -> {
                val manager = secondArg as TrackingManager
                val stateStore = manager.stateStore()
                val sessionId = firstArg as String
                val lastActivity = thirdArg as Date
                val timestamp = fourthArg as Date
                val result = stateStore.update(StateUpdateLambda(sessionId, timestamp, stateStore, lastActivity, 6))
                // A session change is committed; otherwise the updated result is only refreshed,
                // with no source info in either call.
                if (result.change.sessionChanged()) {
                    manager.commitState(result, timestamp, null)
                } else {
                    manager.refreshState(result, timestamp, null, null)
                }
                val state = result.state
                // With no recording state there is nothing to report, so neither log line is
                // written.
                if (state != State.EMPTY) {
                    val environment = state.environment
                    val currentId = environment.k().id
                    // The session is reported as extended only if the store's current session
                    // still has the requested id.
                    if (currentId == sessionId) {
                        val date = Date(environment.r())
                        // The gap in milliseconds is divided by 60000, so a gap of 1,800,000 logs
                        // 30.0 minutes; it is negative when the timestamp is the later of the two.
                        val minutes = (environment.r() - timestamp.time) / 60000.0
                        Logger.log(
                            6,
                            "extendSession: Session $sessionId extended to $date, $minutes minutes from now.",
                            null,
                        )
                    } else {
                        Logger.log(
                            6,
                            "extendSession: Session $sessionId was not extended because the id did not match current session $currentId.",
                            null,
                        )
                    }
                }
                Unit
            }

            4 -> {
                val storage = (firstArg as TrackingManager).storage()
                val environment = secondArg as EnvironmentState
                val envId = environment.envId
                val userId = environment.userId
                // An empty string from o() becomes null, so such rows carry no identity.
                val identity = environment.o().takeIf { it.isNotEmpty() }
                val creationDate = thirdArg as Date
                // The same isNew flag fills two SessionRow arguments.
                val isNew = (fourthArg as StateChange).isNew
                val sqliteStorage = storage as SqliteStorage
                // Locks the storage object around the open check and the insert; a closed database
                // skips the row without error.
                synchronized(sqliteStorage) {
                    if (sqliteStorage.database.isOpen) {
                        SessionRow(envId, userId, identity, isNew, isNew, creationDate).insert(sqliteStorage.database)
                    }
                }
                Unit
            }

            5 -> {
                val manager = secondArg as TrackingManager
                val stateStore = manager.stateStore()
                val environmentId = firstArg as String
                val options = thirdArg as Options
                val timestamp = fourthArg as Date
                val result = stateStore.update(StateUpdateLambda(stateStore, environmentId, options, timestamp, 7))
                val change = result.change
                // The dispatch task is queued before the state is committed or refreshed.
                if (change.startedRecording) {
                    val task = DispatchFunction(8, options, manager)
                    manager.taskQueue.enqueue(task)
                }
                if (change.sessionChanged()) {
                    manager.commitState(result, timestamp, null)
                } else {
                    manager.refreshState(result, timestamp, null, null)
                }
                // Unlike branches 3 and 4, this returns the state update result instead of Unit.
                result
            }

            6 -> {
                val manager = firstArg as TrackingManager
                var result: Any? = null
                // A current state equal to State.EMPTY means recording has not started, so the
                // call is logged and returns null.
                if (State.of(manager.stateStore().current) == State.EMPTY) {
                    Logger.warn(
                        "Heap.trackComponentTransition was called before Heap.startRecording and the component transition event will not be recorded.",
                        null,
                        null,
                        6,
                    )
                } else if ((secondArg as List<*>).isEmpty() && (thirdArg as List<*>).isEmpty()) {
                    Logger.warn(
                        "Invisible-to-visible and visible-to-invisible component lists are both empty. Ignoring call to Heap.trackComponentTransition.",
                        null,
                        null,
                        6,
                    )
                } else {
                    // Returns the ensureSession result for the given date.
                    result = manager.stateStore().ensureSession(true, fourthArg as Date)
                }
                result
            }

            7 -> {
                val manager = firstArg as TrackingManager
                val stateStore = manager.stateStore()
                val event = secondArg as TrackingEvent
                val properties = PropertyUtils.toLinkedMap(event.properties)
                val extraProperties = PropertyUtils.toLinkedMap(event.extraProperties)
                val sourceInfo = thirdArg as SourceInfo?
                val sourceName = if (sourceInfo != null) sourceInfo.name else "(unnamed source)"
                val timestamp = fourthArg as Date
                val result = stateStore.update(
                    EventUpdateLambda(sourceName, stateStore, timestamp, properties, extraProperties, event.type, 3),
                )
                // Commits only on a session change; unlike branches 3 and 5, there is no refresh
                // otherwise.
                if (result.change.sessionChanged()) {
                    manager.commitState(result, timestamp, sourceInfo)
                }
                result
            }

            8 -> {
                val manager = firstArg as TrackingManager
                val notRecording = State.of(manager.stateStore().current) == State.EMPTY
                val sourceInfo = secondArg as SourceInfo?
                var result: Any? = null
                if (notRecording) {
                    // The second message adds the source name, which needs a non-null sourceInfo.
                    if (sourceInfo == null) {
                        Logger.warn(
                            "Heap.uncommitedInteractionEvent was called before Heap.startRecording and the event will not be recorded.",
                            null,
                            null,
                            6,
                        )
                    } else {
                        Logger.warn(
                            "Heap.uncommitedInteractionEvent was called before Heap.startRecording and the event will not be recorded. It is possible that the {${sourceInfo.name}} library was not properly configured.",
                            null,
                            null,
                            6,
                        )
                    }
                } else {
                    val stateStore = manager.stateStore()
                    val timestamp = thirdArg as Date
                    val stateResult = stateStore.ensureSession(true, timestamp)
                    // The pending event from commitState goes back to the caller through the
                    // shared reference, while the ensureSession result is returned.
                    val pendingEvent = manager.commitState(stateResult, timestamp, sourceInfo)
                    (fourthArg as Ref.ObjectRef<TransformableEvent?>).element = pendingEvent
                    result = stateResult
                }
                result
            }

            9 -> {
                val updater = secondArg as ValueUpdater
                val initial = firstArg as Number
                val target = thirdArg as Number
                // Number equality also compares the boxed type, so an initial Int 1 against a
                // stored Double 1.0 counts as a change and restarts the job.
                if (initial != updater.initialValue || target != updater.targetValue) {
                    updater.initialValue = initial
                    updater.targetValue = target
                    val spec = fourthArg as ValueSpec
                    // A new job replaces the old one, and the flags below mark the updater as
                    // running, not finished and needing an update.
                    updater.job = ValueUpdateJob(spec, updater.converter, initial, target, null)
                    updater.state.isRunning.value = true
                    updater.isFinished = false
                    updater.needsUpdate = true
                }
                Unit
            }

            else -> {
                val value = true.toString()
                mapOf("attribute.container" to value)
                val listener = firstArg as WindowsOnDrawListener
                val snapshotContext = SnapshotContext(listener.recordedDataQueueHandler)
                // The queue item is attached before any view is traversed, so every traversal
                // shares the same context.
                snapshotContext.recordedDataQueueItem = secondArg as SnapshotRecordedDataQueueItem
                val views = thirdArg as ArrayList<View>
                val list = ArrayList<Any>()
                // One traversal per view; null nodes are dropped, so the list can be shorter than
                // the views and is empty for no views.
                for (view in views) {
                    val settings = fourthArg as RecorderSettings
                    val traverser = listener.b
                    val textAndInputPrivacy = listener.c
                    val imagePrivacy = listener.d
                    val node = traverser.m(
                        view,
                        MappingContext(settings, traverser.a as MappingHelper, textAndInputPrivacy, imagePrivacy, false),
                        LinkedList(),
                        snapshotContext,
                    )
                    if (node != null) {
                        list.add(node)
                    }
                }
                list
            }
        }
    }
}
