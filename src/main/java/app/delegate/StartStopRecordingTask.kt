/*
 * Applies one recording-state change described by RecordingOptions flags. It reads the context's
 * state and environment, queues the optional event, then checks the flags in a fixed order: stop,
 * update, WebView update, start, new session, maintenance, event tracking, a second start step and
 * a WebView refresh. Recorder work goes onto recorder.asyncQueue, while sources and delegates are
 * called through CoroutineLauncher.launch. Several flags may be set at once, and every enabled
 * branch runs.
 */
package app.delegate

import app.activity.ActivityInfo
import app.coroutines.CoroutineLauncher
import app.logging.Logger
import app.recording.RecordingContext
import app.session.SessionTracker
import app.transform.TransformableEvent
import app.util.StartupLambda
import app.web.WebViewHolder
import java.util.Date

class StartStopRecordingTask(
    val recordingContext: RecordingContext,
    val transformableEvent: TransformableEvent?,
    val sourcesMap: MutableMap<String, RecordingSource>,
    val delegates: MutableList<RecordingDelegate>,
    val recorder: TrackingManager,
    val timestamp: Date,
    val newDevice: Boolean,
    val activityInfo: ActivityInfo?,
    val pageTracker: SessionTracker
) : () -> Unit {
  override fun invoke() {
    val state = recordingContext.contextState
    val newEnvironment = state.environment
    val sessionInfo = newEnvironment.sessionInfo
    val pageviewInfo = newEnvironment.pageviewInfo
    val pageview = state.pageview
    val options = recordingContext.recordingOptions
    // When an event is present, it is queued before any task submitted further down in this
    // method.
    transformableEvent?.let { event ->
      recorder.asyncQueue.execute { recorder.processRecording(event, null) }
    }
    // This handles a pure stop only, so when isStart is also set, sources and delegates skip
    // stopRecording and go straight to startRecording below.
    if (options.isStop && !options.isStart) {
      for (pair in sourcesMap) {
        // Each map entry gets its own launch call, and the log line uses the map key as the source
        // name.
        CoroutineLauncher.launch { pair.value.stopRecording() }
        Logger.log(6, "Source ${pair.key} has completed all work related to stopRecording.", null)
      }

      for (delegate in delegates) {
        CoroutineLauncher.launch {
          delegate.stopRecording()
        }
      }
    }
    if (options.isUpdate) {
      recorder.asyncQueue.execute { recorder.run(newEnvironment, timestamp, options) }
    }
    if (options.isWebViewUpdate) {
      recorder.asyncQueue.execute { recorder.updateWebviews(newEnvironment) }
    }
    if (options.isStart) {
      for (pair in sourcesMap) {
        CoroutineLauncher.launch { pair.value.startRecording(state, options, newDevice, timestamp, activityInfo) }
        Logger.log(6, "Source ${pair.key} has completed all work related to startRecording", null)
      }
      for (delegate in delegates) {
        CoroutineLauncher.launch { delegate.startRecording(state, options, newDevice, timestamp, activityInfo) }
      }
      // Reading the Lazy's value creates the upload coordinator on first use.
      val uploadCoordinator = recorder.lazyUploadCoordinator.value
      // upload interval from the settings, in milliseconds
      (state.settings.timeoutSeconds * 1000L).toLong().let { ttl ->
        if (ttl > 0) {
          uploadCoordinator.apply {
            intervalMillis = ttl
            maxIntervalMillis = ttl * 4
          }
        }
      }
    }
    // A new session queues pageview storage for the event, then tells every source and delegate
    // that the session started.
    if (options.isNewSession) {
      transformableEvent?.let { event ->
        recorder.asyncQueue.execute(StoreAndSendPageviewTask(event, recorder, pageviewInfo, sessionInfo, newEnvironment, timestamp, options))
      }
      for (pair in sourcesMap) {
        CoroutineLauncher.launch { pair.value.onSessionStart(sessionInfo, timestamp) }
      }
      for (delegate in delegates) {
        CoroutineLauncher.launch { delegate.onSessionStart(sessionInfo, timestamp) }
      }
    }
    if (options.isMaintenanceRequest) {
      transformableEvent?.let { event ->
        recorder.asyncQueue.execute(StoreMessageTask(recorder, newEnvironment, sessionInfo, timestamp, event, pageview, pageTracker))
      }
    }
    if (options.isEventTracking) {
      transformableEvent?.let { event ->
        recorder.asyncQueue.execute(StoreAndSendEventTask(event, recorder, pageviewInfo, sessionInfo, newEnvironment, timestamp, options))
      }
    }
    // This second start block runs after the session, maintenance and event tasks were submitted,
    // so the startup task is queued behind them.
    if (options.isStart) {
      recorder.asyncQueue.execute(StartupLambda(recorder, newEnvironment, sessionInfo, timestamp, state, 3))
      // A value of -1 turns off age-based clearing; any other value queues ClearOlderThanTask.
      if (state.settings.maxAgeMillis != -1L) {
        recorder.run { recorder.asyncQueue.execute(ClearOlderThanTask(recorder, state)) }
      }
    }
    // The safe call does nothing when no WebView integration is set.
    val updateSessions = options.isNewSession || options.isWebViewUpdate
    if (updateSessions) {
      WebViewHolder.webViewIntegration.value?.updateAllWebViews(newEnvironment, timestamp, null)
    }

  }
}
