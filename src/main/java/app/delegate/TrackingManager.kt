/*
 * Coordinates tracking: it holds two task queues, collaborators built lazily on first use, and the
 * app lifecycle listeners. startTracking checks entitlements and adjusts options, then runs the
 * start action under a fair lock. When the recording context changed, it sets up the upload
 * coordinator once, and on every call it registers the visibility and activity listeners.
 * updateSource registers a source under the registry's lock and queues a recording start when a
 * context exists. createPageview processes an event through the sync pipeline and posts a
 * recording task, built from snapshots of the registry's sources, to syncQueue.
 */
package app.delegate

import android.os.Handler
import api.TrackingApi
import app.adapters.CallbackAdapter
import app.core5.RecaptchaHandler
import app.list.MultiValueHolder
import app.recording2.ActionLambda
import app.replay3.DispatchLambda
import app.tasks.ScreeningCallback
import app.ui.listeners.MultiTypeHandler
import datastore.DataStoreUploaderOperations
import datastore.DatabaseHolder
import entitlement.Entitlement
import features.EntitlementChecker
import focus.FocusDispatcher
import integration.ExternalIntegrationProvider
import io.heap.core.Options
import io.heap.core.api.plugin.contract.Source
import io.heap.core.common.bail.HeapException
import lifecycle.ActivityTracker
import lifecycle.VisibilityState
import lifecycle.VisibilityTracker
import logging.Logger
import network.NetworkUtilities
import recording.SourceRegistration
import recording.SourceRegistry
import recording.StartRecordingAction
import session.SessionTracker
import snapshot.ContextState
import snapshot.RecordingContext
import state.StateManager
import qd.DeviceInfoCollector
import support.TaskQueue
import transform.TransformPipeline
import transform.TransformableEvent
import upload.TimerConfig
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

class TrackingManager(
    configSource: RecaptchaHandler,
    headerProvider: MultiValueHolder,
    userProvider: MultiValueHolder,
    uploaderProvider: MultiValueHolder,
    screening: ScreeningCallback,
    val instanceHolder: MultiTypeHandler,
    entitlementAdapter: CallbackAdapter,
    val syncPipeline: TransformPipeline,
    val asyncPipeline: TransformPipeline,
    val externalIntegrationProvider: ExternalIntegrationProvider,
    infoAdapter: CallbackAdapter
) : TrackingApi {
    /**
     * syncQueue receives the StartStopRecordingTask from dispatchPageview and the
     * PageviewEventTask from EnvironmentCaptureAction.
     */
    val syncQueue: TaskQueue = TaskQueue()
    val asyncQueue: TaskQueue = TaskQueue()

    /**
     * Each value is built on first access; the getters below cast it to a concrete type, so a
     * mismatched type fails with ClassCastException at that access.
     */
    val lazyConfig = lazy(ConfigInitializer(configSource, 0))
    val lazyHeaderProvider = lazy(ContextClientProvider(headerProvider, 0))
    val lazyUserProvider = lazy(ContextClientProvider(userProvider, 1))
    val lazyUploaderOperations = lazy(ContextClientProvider(uploaderProvider, 2))
    val lazyInfoBuilder = lazy(ComponentProvider(screening, 0))
    val lazyUploadCoordinator = lazy(DispatchLambda(entitlementAdapter, 19))
    val lazyEntitlements = lazy(DispatchLambda(infoAdapter, 18))

    /**
     * These are built from this manager; getStateManager and getTracker read them.
     */
    val lazyStateManager = lazy(SessionDataLambda(this, 3))
    val lazyTracker = lazy(SessionDataLambda(this, 2))

    val sourceListener: ForwardingHandler = ForwardingHandler(this, 0)

    /**
     * visibilityListener is registered under VisibilityTracker.lock and activityListener is added
     * to ActivityTracker.listeners, both in startTracking.
     */
    val visibilityListener: VisibilityChangeListener = VisibilityChangeListener(this)
    val activityListener: ActivityChangeListener = ActivityChangeListener(this)

    /**
     * Fair mode grants the lock to waiting threads in arrival order; runLocked takes it.
     */
    val lock = ReentrantLock(true)

    /**
     * Registers a source and, if a recording context already exists, queues a start-recording
     * action for it.
     */
    fun updateSource(source: Source, replace: Boolean, timestamp: Date) {
        val registry = getTracker()
        // ContextState.EMPTY means no recording context exists, in which case the source is
        // registered but no start is queued.
        val contextState = ContextState.snapshot(getStateManager().state)

        // These refs are out-parameters filled by SourceRegistration: the default source it
        // displaced, the registration record, and whether the source was ignored.
        val previousDefault = Ref.ObjectRef<Source?>()
        val registration = Ref.ObjectRef<Any?>()
        val ignored = Ref.BooleanRef()
        val register = SourceRegistration(registration, registry, source, ignored, replace, previousDefault)

        // Registration runs while holding the registry's own lock so it does not interleave with
        // other holders of that lock.
        registry.lock.withLock { register() }

        // An ignored source produces neither a log line nor a recording start.
        if (!ignored.element) {
            val replacedSource = previousDefault.element
            if (replacedSource != null) {
                if (replace) {
                    Logger.debug("Replaced default source " + replacedSource.name + " with " + source.name, null, null, 6)
                } else {
                    Logger.debug(
                        "Removed default source " + replacedSource.name +
                            " when setting a new non-default source of the same name.", null, null, 6
                    )
                }
            }

            if (contextState != ContextState.EMPTY) {
                val activity = ActivityTracker.currentActivity
                // Only VISIBILITY_STATE_APP_FOREGROUND counts as foreground; any other state
                // passes false.
                val foreground = VisibilityTracker.state == VisibilityState.VISIBILITY_STATE_APP_FOREGROUND
                val action = StartRecordingAction(
                    registration,
                    source,
                    contextState,
                    timestamp,
                    foreground,
                    activity,
                    null
                )

                // The action goes onto the registry's queue instead of running inline.
                registry.queue.post(FocusDispatcher(action))
            }
        }
    }

    /**
     * The event takes its env id, user id and active session id from the context's current
     * environment. It is processed by syncPipeline before dispatch, and that same instance is
     * returned.
     */
    fun createPageview(context: RecordingContext, timestamp: Date, session: SessionTracker?): TransformableEvent {
        val environment = context.current.environment

        val event = TransformableEvent(
            environment.envId, environment.userId,
            environment.activeSession.id, timestamp
        )
        syncPipeline.process(event)

        dispatchPageview(context, timestamp, event, session)
        return event
    }

    /**
     * The finally block releases the lock even if the action throws. Because the lock is
     * reentrant, the action may call runLocked again.
     */
    fun <T> runLocked(action: Function0<T>): T {
        lock.lock()
        try {
            return action()
        } finally {
            lock.unlock()
        }
    }

    fun dispatchPageview(context: RecordingContext, timestamp: Date, event: TransformableEvent?, sourceState: SessionTracker?) {
        // Copies are taken so the posted task sees the sources as they were now, even if the
        // registry changes before it runs.
        val sourceMap = getTracker().sourcesByName.toMap()
        val sourceList = getTracker().sourceList.toList()
        val activity = ActivityTracker.currentActivity
        val foreground = VisibilityTracker.state == VisibilityState.VISIBILITY_STATE_APP_FOREGROUND
        val task = StartStopRecordingTask(
            context, event, sourceMap, sourceList, this,
            timestamp, foreground, activity, sourceState
        )
        syncQueue.post(task)
    }

    fun getDataStore(): DatabaseHolder = lazyUserProvider.value as DatabaseHolder

    fun getInfoBuilder(): DeviceInfoCollector = lazyInfoBuilder.value as DeviceInfoCollector

    fun getTracker(): SourceRegistry = lazyTracker.value as SourceRegistry

    fun getStateManager(): StateManager = lazyStateManager.value as StateManager

    /**
     * Both entitlement lookups go through the same lazily built checker.
     */
    fun startTracking(envId: String, options: Options, timestamp: Date?) {
        val hasPruningWindow = (lazyEntitlements.value as EntitlementChecker)
            .isEntitled(envId, Entitlement.PRUNING_WINDOW_OPTION)
        val hasInitialMetadata = (lazyEntitlements.value as EntitlementChecker)
            .isEntitled(envId, Entitlement.INITIAL_METADATA_OPTION)

        var options = options

        // update options if user doesn't have entitlement
        if (options.l() != 6 && !hasPruningWindow) {
            // When l() differs from 6 and the environment lacks PRUNING_WINDOW_OPTION, Options.a
            // replaces that option and a warning is logged.
            options = Options.a(options, 6, 30719)
            Logger.warn("The pruningLookBackWindow option requires an entitlement. Please reach out to the support team if you require access to this option.")
        }

        // both compared values are null, so this branch is never taken
        val defaultSessionMetadata: Any? = null
        if (defaultSessionMetadata != null && !hasInitialMetadata) {
            options = Options.a(options, 0, 24575)
            Logger.warn("The initialSessionMetadata option requires and entitlement. Please reach out to the support team if you require access to this option.")
        }

        // The start action runs under the fair lock. Upload setup happens only when the returned
        // context reports a changed status.
        val c_ = runLocked(ActionLambda(this, envId, options, timestamp, 5)) as RecordingContext
        if (c_.status.changed) {
            val current = c_.current

            val currentOptions = current.options
            val uploader = lazyUploadCoordinator.value as TimerConfig
            // o() is multiplied by 1000, so 15 gives 15000 ms and a maximum of 60000 ms.
            val interval = (currentOptions.o() * 1000L).toLong() // milliseconds

            // A zero or negative interval leaves the uploader's existing intervals untouched.
            if (interval > 0L) {
                uploader.uploadInterval = interval
                uploader.maxUploadInterval = interval * 4
            }

            val infoBuilder = getInfoBuilder()
            val baseUri = currentOptions.b()
            val holder = instanceHolder
            // NetworkUtilities is created only when none exists; later calls reuse it even if
            // baseUri differs.
            if (holder.instance == null) {
                holder.instance = NetworkUtilities(infoBuilder, baseUri)
            }
            val network = holder.instance
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            val uploaderOperations = lazyUploaderOperations.value as DataStoreUploaderOperations
            val stateManager = getStateManager()

            // The intervals above are already written when this throws.
            if (uploader.stopped.get()) {
                throw HeapException("Upload coordinator cannot be used after being stopped.")
            }
            val started = uploader.started
            // On the first start, the uploader gets its network, operations and state manager, is
            // marked started, and its thread is started. The first upload is then posted after
            // uploadInterval. Later calls only log.
            if (!started.get()) {
                uploader.network = network
                uploader.dataStoreUploaderOperations = uploaderOperations
                uploader.stateManager = stateManager
                started.set(true)
                val handlerThread = uploader.handlerThread
                handlerThread.start()
                // The thread must be started before its looper is read, or no looper is available
                // for the Handler.
                val handler = Handler(handlerThread.looper)
                uploader.handler = handler
                handler.postDelayed(uploader.uploadRunnable, uploader.uploadInterval)
            } else {
                Logger.log(6, "Upload coordinator is already running. Call to startUploading will be ignored.", null)
            }
        }

        // Listener registration runs on every call, whether or not the context changed.
        val strategy = FocusDispatcher(visibilityListener, 7)
        VisibilityTracker.lock.withLock { strategy() }

        val activityListeners = ActivityTracker.listeners
        // The add is synchronized on the listener collection itself, so it does not interleave
        // with other code holding that monitor.
        synchronized(activityListeners) {
            activityListeners.add(activityListener)
        }
    }
}
