/*
 * Acts as a zero-argument function whose behaviour is chosen by the integer kind: each branch
 * casts the captured value to the type it needs and returns a result, with Unit for side-effect
 * branches. Kind 0 drains a FocusInvalidationTracker in three ordered steps that share its sets.
 * First it collects focus targets reachable from invalidated properties nodes, then it pushes
 * focus states to invalidated event nodes, then it refreshes the collected targets. Other kinds
 * build a video MediaFormat, open a SQLite helper, broadcast visibility changes, format log text
 * or read lazily held values, and any kind above 28 falls to the annotation-target branch.
 */
package focus

import activities.ActivityHolder
import android.database.sqlite.SQLiteOpenHelper
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import androidx.compose.ui.graphics.vector.VectorPainter
import annotations.ArgumentNames
import annotations.TargetAnnotation
import annotations.TargetMapping
import builtins.BuiltinNames
import com.google.accompanist.drawablepainter.DrawablePainter
import com.google.gson.JsonPrimitive
import constants.EnumValueArgument
import constvalues.EnumConstantValue
import contexts.ContextNames
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScope
import descriptors.LazyLookup
import descriptors.TargetKind
import encoder.VideoEncoderSetup
import features.FeatureEventDispatcher
import app.replay3.PendingConsumerFlusher
import invalidation.FocusInvalidationTracker
import io.heap.core.api.plugin.contract.Source
import io.sentry.h1_2
import io.sentry.x1_2
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import jsr305.AnnotationReportLevel
import jsr305.WarningCollector
import jvmbuiltins.BuiltInsSettings
import jvmbuiltins.JSServices
import kotlin.coroutines.EmptyCoroutineContext
import limits.MessageLimits
import logs.SdkLog
import lookups.MemberLookup
import modifier.ModifierNode
import names.ClassIdentifier
import names.Identifier
import nodes.DelegatingModifierNode
import nodes.NodeTraversal
import painters.PainterCallback
import refiners.DefaultRefiner
import refs.DatabaseRef
import replayqueue.QueuedItem
import resolution.LazyListHolder
import rum.ActivityTrackingDetectorAppListener
import rumdata.RumContextData
import scopes.ScopeFactoryHolder
import session.SessionStarter
import sites.HostInfo
import sqlite.DatabaseHelperFactory
import sqlite.DatabaseOpenHelper
import store.StoreTask
import tasks.BlockInvocation
import tracking.VisibilityEvent
import tracking.VisibilityListener
import values.ComputedValue
import values.StoredValue
import vectors.NodeVector
import visibility.VisibilityMonitor
import visibility.VisibilityState

/**
 * captured is the single input, and each branch casts it to its own type, so pairing a kind with
 * the wrong value fails with ClassCastException inside invoke rather than at construction.
 */
class FocusDispatcher(val captured: Any?, val kind: Int) : () -> Any? {

    /**
     * Pairs a suspend block with kind 2, so invoke hands it to
     * CoroutineLauncher.runBlockingDefault wrapped in a BlockInvocation.
     */
    constructor(block: suspend () -> Unit) : this(block, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Step one: each properties node that is still attached is visited itself and then below,
        // and every FocusTarget reached is added to the tracker's targetNodes set; detached nodes
        // are skipped but are still dropped when the set is cleared afterwards.
        0 -> {
            val tracker = captured as FocusInvalidationTracker
            val iterator = (tracker.propertiesNodes as LinkedHashSet<*>).iterator()
            var targets: LinkedHashSet<FocusTarget>
            // Collect the focus targets found in and below each invalidated properties node.
            while (true) {
                val hasNext = iterator.hasNext()
                targets = tracker.targetNodes as LinkedHashSet<FocusTarget>
                if (!hasNext) {
                    break
                }
                val propertiesNode = iterator.next() as FocusPropertiesModifier as ModifierNode
                if (propertiesNode.node().isAttached()) {
                    var current: ModifierNode? = propertiesNode.node()
                    var stack: NodeVector<ModifierNode>? = null
                    // Self walk: a FocusTarget is recorded, while a delegating node whose kind set
                    // has the 0x400 bit is expanded into those of its delegates that also carry
                    // the bit. A single such delegate replaces current and the loop re-examines
                    // it; with two or more, current and each extra delegate go onto a lazily
                    // created stack.
                    while (current != null) {
                        if (current is FocusTarget) {
                            targets.add(current)
                        } else if ((current.kindSet() and 0x400) != 0 && current is DelegatingModifierNode) {
                            var delegate = current.firstDelegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet() and 0x400) != 0) {
                                    // Example: delegates A and B both carry the bit, so A first
                                    // becomes current; B then pushes A and B onto the stack and
                                    // nulls current, count ends at 2, and both are later popped
                                    // and visited.
                                    if (++count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child()
                            }
                            // Only the single-delegate case loops straight back; every other path,
                            // including a node without the bit, takes the next node from the
                            // stack, and the walk ends when pop yields null.
                            if (count == 1) {
                                continue
                            }
                        }
                        current = NodeTraversal.pop(stack)
                    }
                    // Attachment is checked again before descending; a node no longer attached
                    // throws IllegalStateException, which aborts the whole pass with the tracker's
                    // sets only partly processed.
                    if (!propertiesNode.node().isAttached()) {
                        throw IllegalStateException("visitChildren called on an unattached node")
                    }
                    // Descendant walk: a stack of branch heads, seeded with the node's direct
                    // child or, when it has none, with whatever NodeTraversal.addChildren supplies
                    // for it.
                    val branches = NodeVector(arrayOfNulls<ModifierNode>(16))
                    val firstChild = propertiesNode.node().child()
                    if (firstChild == null) {
                        NodeTraversal.addChildren(branches, propertiesNode.node())
                    } else {
                        branches.add(firstChild)
                    }
                    while (branches.isNotEmpty()) {
                        var branch: ModifierNode? = branches.removeAt(branches.size - 1) as ModifierNode
                        // A branch whose aggregate child kind set lacks the 0x400 bit is not
                        // walked itself; only its children are queued.
                        if ((branch.aggregateChildKindSet() and 0x400) == 0) {
                            NodeTraversal.addChildren(branches, branch)
                            continue
                        }
                        // Otherwise the walk moves down the child chain to the first node carrying
                        // the bit, visits it and its delegates as in the self walk, then breaks,
                        // so nodes further down that chain are not reached from this branch.
                        while (branch != null) {
                            if ((branch.kindSet() and 0x400) != 0) {
                                var nested: NodeVector<ModifierNode>? = null
                                while (branch != null) {
                                    if (branch is FocusTarget) {
                                        targets.add(branch)
                                    } else if ((branch.kindSet() and 0x400) != 0 && branch is DelegatingModifierNode) {
                                        var delegate = branch.firstDelegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet() and 0x400) != 0) {
                                                if (++count == 1) {
                                                    branch = delegate
                                                } else {
                                                    if (nested == null) {
                                                        nested = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (branch != null) {
                                                        nested.add(branch)
                                                        branch = null
                                                    }
                                                    nested.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child()
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    branch = NodeTraversal.pop(nested)
                                }
                                break
                            }
                            branch = branch.child()
                        }
                    }
                }
            }
            // Step one is done, so the properties nodes are dropped; refreshed will hold targets
            // that an event node found already queued in step one.
            val propertiesNodes = tracker.propertiesNodes as LinkedHashSet<*>
            propertiesNodes.clear()
            val refreshed: MutableSet<FocusTarget> = LinkedHashSet()
            val eventNodes = tracker.eventNodes as LinkedHashSet<FocusStateImpl>
            // Dispatch the new focus state to each invalidated event node.
            for (eventNode in eventNodes) {
                val node = eventNode as ModifierNode
                val attached = node.node().isAttached()
                var state: CheckBoxClickListener = CheckBoxClickListener.Inactive
                if (!attached) {
                    eventNode.setFocusState(state)
                    continue
                }
                var current: ModifierNode? = node.node()
                var target: FocusTarget? = null
                var stack: NodeVector<ModifierNode>? = null
                // needsDispatch turns false once any reached target is in step one's set. That
                // event node is then left alone here, and the target goes into refreshed so step
                // three passes it on even if its state is unchanged.
                var needsDispatch = true
                // hasSeveralTargets becomes true on the second target reached, and target always
                // holds the most recent one.
                var hasSeveralTargets = false
                // Same self walk as step one, but each FocusTarget updates target,
                // hasSeveralTargets and needsDispatch instead of being collected.
                while (current != null) {
                    if (current is FocusTarget) {
                        val focusTarget = current
                        if (target != null) {
                            hasSeveralTargets = true
                        }
                        if (targets.contains(focusTarget)) {
                            refreshed.add(focusTarget)
                            needsDispatch = false
                        }
                        target = focusTarget
                    } else if ((current.kindSet() and 0x400) != 0 && current is DelegatingModifierNode) {
                        var delegate = current.firstDelegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet() and 0x400) != 0) {
                                if (++count == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child()
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    current = NodeTraversal.pop(stack)
                }
                if (!node.node().isAttached()) {
                    throw IllegalStateException("visitChildren called on an unattached node")
                }
                val branches = NodeVector(arrayOfNulls<ModifierNode>(16))
                val firstChild = node.node().child()
                if (firstChild == null) {
                    NodeTraversal.addChildren(branches, node.node())
                } else {
                    branches.add(firstChild)
                }
                // Same descendant walk as step one, with the same per-target bookkeeping.
                while (branches.isNotEmpty()) {
                    var branch: ModifierNode? = branches.removeAt(branches.size - 1) as ModifierNode
                    if ((branch.aggregateChildKindSet() and 0x400) == 0) {
                        NodeTraversal.addChildren(branches, branch)
                        continue
                    }
                    while (branch != null) {
                        if ((branch.kindSet() and 0x400) != 0) {
                            var nested: NodeVector<ModifierNode>? = null
                            while (branch != null) {
                                if (branch is FocusTarget) {
                                    val focusTarget = branch
                                    if (target != null) {
                                        hasSeveralTargets = true
                                    }
                                    if (targets.contains(focusTarget)) {
                                        refreshed.add(focusTarget)
                                        needsDispatch = false
                                    }
                                    target = focusTarget
                                } else if ((branch.kindSet() and 0x400) != 0 && branch is DelegatingModifierNode) {
                                    var delegate = branch.firstDelegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet() and 0x400) != 0) {
                                            if (++count == 1) {
                                                branch = delegate
                                            } else {
                                                if (nested == null) {
                                                    nested = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (branch != null) {
                                                    nested.add(branch)
                                                    branch = null
                                                }
                                                nested.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child()
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                branch = NodeTraversal.pop(nested)
                            }
                            break
                        }
                        branch = branch.child()
                    }
                }
                // Several targets give the result of a_2.t for the event node, exactly one gives
                // that target's focusState, and none keeps Inactive; for example, a node reaching
                // only one target that was not queued in step one receives that target's state
                // directly.
                if (needsDispatch) {
                    if (hasSeveralTargets) {
                        state = android.support.v4.media.session.a_2.t(eventNode)
                    } else if (target != null) {
                        state = target.focusState()
                    }
                    eventNode.setFocusState(state)
                }
            }
            // Every event node has been handled, so the set is emptied before targets are
            // refreshed.
            eventNodes.clear()
            // Step three: each collected target still attached recomputes its state through
            // updateFocusState and is passed to a_2.w when that state changed or when an event
            // node deferred to it in step two; detached targets are skipped.
            for (focusTarget in targets) {
                if (focusTarget.isAttached()) {
                    val previousState = focusTarget.focusState()
                    focusTarget.updateFocusState()
                    // Example: a target whose state is the same before and after the update and
                    // that is absent from refreshed is skipped, while the same target listed in
                    // refreshed is still passed on.
                    if (previousState == focusTarget.focusState() && !refreshed.contains(focusTarget)) {
                        continue
                    }
                    android.support.v4.media.session.a_2.w(focusTarget)
                }
            }
            targets.clear()
            refreshed.clear()
            // A properties or event node added to the tracker after its set was cleared is still
            // present here and makes the pass throw.
            if (propertiesNodes.isNotEmpty()) {
                throw IllegalStateException("Unprocessed FocusProperties nodes")
            }
            if (eventNodes.isNotEmpty()) {
                throw IllegalStateException("Unprocessed FocusEvent nodes")
            }
            if (targets.isNotEmpty()) {
                throw IllegalStateException("Unprocessed FocusTarget nodes")
            }
            Unit
        }

        1 -> {
            (captured as FocusTarget).refresh()
            Unit
        }

        // Kind 2 is the suspend block given to the secondary constructor.
        2 -> {
            val block = captured as suspend () -> Unit
            CoroutineLauncher.runBlockingDefault(BlockInvocation(block, null))
            Unit
        }

        3 -> (captured as io.sentry.android.replay.capture.d_2).h

        // Returns the captured scheduler when one was supplied, otherwise a new single-thread
        // scheduled executor; the new one is not kept, so every invoke with null creates another.
        4 -> {
            val service = captured as ScheduledExecutorService?
            service ?: Executors.newSingleThreadScheduledExecutor(io.sentry.y_2(4))
        }

        // Kind 5 builds the encoder's video format with a surface colour format, the checked bit
        // rate, the frame rate converted to float and a fixed I-frame interval.
        5 -> {
            val setup = captured as VideoEncoderSetup
            val config = setup.config as io.sentry.android.replay.video.a_2
            val options = setup.options as x1_2
            val videoData = setup.config as io.sentry.android.replay.video.a_2
            // The configured bit rate is checked against the codec's advertised range and clamped
            // into it, so with a range of 1000..5000 a value of 8000 becomes 5000 and 3000 is
            // kept. If the capability lookup throws, the failure is logged and the value is used
            // unchanged.
            var bitRate = config.e
            // readjust the value if it's not supported by the encoder
            try {
                val videoCapabilities = (setup.codec as MediaCodec).codecInfo
                    .getCapabilitiesForType(videoData.f).videoCapabilities
                if (!videoCapabilities.bitrateRange.contains(bitRate)) {
                    options.logger.l(h1_2.DEBUG,
                            "Encoder doesn't support the provided bitRate: $bitRate" + ", the value will be clamped to the closest one")
                    bitRate = videoCapabilities.bitrateRange.clamp(bitRate)
                }
            } catch (ex: Throwable) {
                // we'll use the value as it is, then
                options.logger.d(h1_2.DEBUG, "Could not retrieve MediaCodec info", ex)
            }
            MediaFormat.createVideoFormat(videoData.f, videoData.b, videoData.c).apply {
                setInteger(
                    MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                )
                setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                setFloat(MediaFormat.KEY_FRAME_RATE, videoData.d.toFloat())
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 6)
            }
        }

        6 -> (captured as io.sentry.android.sqlite.SentryCrossProcessCursor).a.count

        // Kind 7 adds a listener to the shared VisibilityMonitor collection that kind 8 notifies.
        7 -> {
            VisibilityMonitor.listeners.add(captured as VisibilityListener)
            Unit
        }

        // Kind 8 stores a new visibility state and notifies listeners only when it differs from
        // the stored one; passing the current state again does nothing.
        8 -> {
            val previousState = VisibilityMonitor.currentState
            val state = captured as VisibilityState
            if (state != previousState) {
                VisibilityMonitor.currentState = state
                val listeners = VisibilityMonitor.listeners
                if (listeners.isNotEmpty()) {
                    SdkLog.debug("Publishing change in app visibility state: $state",
                            null,
                            null,
                            6)
                }
                // For each listener, the manager's registered sources are copied into a list and
                // sent with the registry tags and a timestamp taken for that listener.
                for (listener in listeners) {
                    val currentState = VisibilityMonitor.currentState
                    val timeStamp = Date()
                    val manager = listener.manager
                    val sourcesById = manager.sourceRegistry().sources
                    val activeEventSources = ArrayList<Source>(sourcesById.size)
                    for (entry in sourcesById.entries) {
                        activeEventSources.add(entry.value as Source)
                    }
                    val tags = manager.sourceRegistry().tags
                    // State ordinal 1 dispatches a VisibilityEvent whose last argument is 0, and
                    // ordinal 2 one whose last argument is 1; any other ordinal logs an
                    // unknown-state message and skips that listener, although the state was
                    // already stored.
                    val ordinal = currentState.ordinal
                    val messageEmitter = manager.dispatcher
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            SdkLog.log(6, "SDK encountered an unknown app state.", null)
                            continue
                        }
                        messageEmitter.dispatch(VisibilityEvent(activeEventSources, tags, timeStamp, 1))
                        continue
                    }
                    messageEmitter.dispatch(VisibilityEvent(activeEventSources, tags, timeStamp, 0))
                }
            }
            Unit
        }

        // Builds the settings from the stored provider once and then clears the provider, so a
        // second invoke on the same services throws AssertionError.
        9 -> {
            val services = captured as JSServices
            val provider = services.settingsProvider
                ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val settings = provider.invoke() as BuiltInsSettings
            services.settingsProvider = null
            settings
        }

        // Kind 10 applies the holder's factory to the default refiner and casts the result to
        // MemberLookup.
        10 -> ((captured as ScopeFactoryHolder).factory as (Any?) -> Any?)(DefaultRefiner.instance) as MemberLookup

        // Only on SDK 23 or later, with a non-null name and the no-backup flag set, is the
        // database placed by absolute path under the context's no-backup directory; otherwise the
        // name is passed as given, so a null name reaches DatabaseOpenHelper unchanged.
        11 -> {
            val sdkInt = Build.VERSION.SDK_INT
            val factory = captured as DatabaseHelperFactory
            val helper: SQLiteOpenHelper
            if (sdkInt >= 23 && factory.name != null && factory.useNoBackupDirectory) {
                val context = factory.context
                val noBackupFilesDir = context.noBackupFilesDir
                val name = factory.name
                val absolutePath = File(noBackupFilesDir, name).absolutePath
                helper = DatabaseOpenHelper(context, absolutePath, DatabaseRef(8), factory.callback,
                        factory.allowDataLossOnRecovery)
            } else {
                helper = DatabaseOpenHelper(factory.context, factory.name, DatabaseRef(8), factory.callback,
                        factory.allowDataLossOnRecovery)
            }
            // Write-ahead logging is applied after construction, so both paths get the factory's
            // setting.
            helper.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
            helper
        }

        // Kind 12 finds the entry for the key in the lookup's table and builds it.
        12 -> {
            val lookup = captured as LazyLookup
            lookup.table.find(lookup.key).build()
        }

        // Increments the signal by one only when it equals the painter's stored value: with a
        // stored 3 and a signal of 3 the signal becomes 4, while a signal already at 4 is left as
        // it is.
        13 -> {
            val painter = captured as VectorPainter
            val lastRecomposeVersion = painter.k
            val invalidationSignal = painter.h
            if (lastRecomposeVersion == invalidationSignal.current()) {
                invalidationSignal.update(invalidationSignal.current() + 1)
            }
            Unit
        }

        14 -> (captured as ActivityTrackingDetectorAppListener).sdkCore.getFeature("rum-activity-tracking")

        // Kind 15 forces the lazy items and returns them as a list.
        15 -> (captured as LazyListHolder).itemsLazy.value as List<*>

        // Kinds 16, 17, 18, 22, 24 and 28 only build message text from the captured value; the
        // fixed Locale.US or Locale.ENGLISH keeps the formatting independent of the device locale.
        16 -> String.format(Locale.US, "Feature \"%s\" has no event receiver registered, ignoring event.",
                (captured as FeatureEventDispatcher).feature.name)

        17 -> ("SR RecordedDataQueueHandler: " +
                    "dropped item from the queue. isValid=false, type=%s").format(
                Locale.US,
                (captured as QueuedItem).javaClass.simpleName,
            )

        // The limit is read through Number.toLong, so any numeric type held in
        // MessageLimits.maxSize is accepted.
        18 -> "The message size (${(captured as ByteArray).size} bytes) exceeded the maximum allowed size (" +
                "${(MessageLimits.maxSize.value as Number).toLong()} bytes)."

        19 -> (captured as StoredValue).current

        20 -> (captured as ComputedValue).compute()

        // Acts only when an activity is current: a pending request then calls the global flush,
        // but the flag is set before flush runs, so later invokes see it and skip flushing. The
        // pending request is cleared whether or not a flush happened.
        21 -> {
            val starter = captured as SessionStarter
            if ((starter.activityHolder as ActivityHolder).current() != null) {
                if (starter.pendingRequest != null && !PendingConsumerFlusher.flushed) {
                    PendingConsumerFlusher.flushed = true
                    PendingConsumerFlusher.flush()
                }
                starter.pendingRequest = null
            }
            Unit
        }

        22 -> String.format(Locale.ENGLISH, "SR GsonExt: Unable parse the batch data into a JsonObject: expected to parse [%s] as %s",
                (captured as JsonPrimitive).toString(), "JsonPrimitive")

        // Runs a StoreTask through runBlocking with an empty context and treats a null result as
        // an empty map.
        23 -> {
            val task = StoreTask(2, null)
            val map = CoroutineLauncher.runBlocking(EmptyCoroutineContext, task) as Map<*, *>?
            map ?: emptyMap<Any?, Any?>()
        }

        24 -> "Unable to find host for site ${(captured as HostInfo).site}; we will retry later."

        25 -> PainterCallback(captured as DrawablePainter, 2)

        // Renders the warning settings as strings: the global level, then under-migration with the
        // migration level when one is set, then an @annotation:level string for each
        // per-annotation entry. With no migration level and one entry, the array has two elements.
        26 -> {
            val settings = captured as WarningCollector
            buildList {
                add(settings.globalLevel.description)
                settings.migrationLevel?.let { add("under-migration:${it.description}") }
                for (entry in settings.levelsByAnnotation.entries) {
                    add("@" + entry.key + ":" + (entry.value as AnnotationReportLevel).description)
                }
            }.toTypedArray()
        }

        // Kind 27 describes the scope's coroutine context through ContextNames.
        27 -> ContextNames.describe((captured as CoroutineScope).coroutineContext)

        28 -> String.format(Locale.ENGLISH, "SR RumContextDataHandler: Invalid RUM context: [%s] when trying to bundle the RumContextData",
                (captured as RumContextData).toString())

        else -> {
            // Any other kind reads an annotation argument. Only an enum argument whose entry name
            // is a key in TargetMapping.kindsByName yields a one-entry map from the target
            // argument name to that kind, expressed as an annotation-target enum constant; a
            // non-enum argument or an unknown name gives an empty map.
            val argument = (captured as TargetAnnotation).argument
            val enumArgument = if (argument is EnumValueArgument) argument else null
            var constant: EnumConstantValue? = null
            if (enumArgument != null) {
                val targetKind = (TargetMapping.kindsByName as Map<*, *>)[
                    Identifier.of(enumArgument.entry.name).asText()] as TargetKind?
                if (targetKind != null) {
                    val classId = ClassIdentifier.topLevel(BuiltinNames.annotationTarget)
                    val entryName = Identifier.of(targetKind.name)
                    constant = EnumConstantValue(classId, entryName)
                }
            }
            var map: Map<*, *>? = null
            if (constant != null) {
                map = mapOf(ArgumentNames.targetArgument to constant)
            }
            map ?: emptyMap<Any?, Any?>()
        }
    }
}
