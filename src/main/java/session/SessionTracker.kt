/*
 * Keeps a live ContextState and a cache of environments keyed by envId, and decides whether a
 * refresh starts a new session or extends the current one. updateState runs a transform on the
 * live state and then takes a snapshot. It enqueues persistence only when the snapshot's
 * environment differs from the cached one. trackForeground routes a ForegroundTrackUpdate through
 * updateState.
 */
package session

import app.recording.ForegroundTrackUpdate
import qd.DeviceInfoCollector
import io.heap.core.common.proto.EnvironmentStateProtos
import java.util.Date
import java.util.LinkedHashMap
import modes.ModeUtils
import state.ContextState
import state.RecordingContext
import state.RecordingOptions
import store.StateStoreService
import types.DispatchFunction

/**
  * Core class for tracking session state.
 */
class SessionTracker(
  private val stateStoreService: StateStoreService,
  private val infoBuilder: DeviceInfoCollector
) {

  val environmentState: ContextState =
    ContextState.initial.copy()

  /**
   * Holds the last environment stored for each envId, which updateState compares against so that
   * unchanged environments are not persisted again.
   */
  internal val environments : LinkedHashMap<String, EnvironmentStateProtos.EnvironmentState> =
    LinkedHashMap()

  val enabled : Boolean = true

  /**
   * Starts at 3. setSessionState lets a mode-0 value replace only 3 and a mode-1 value replace
   * only 1.
   */
  var sessionState : Int = 3

  fun refreshSession(environment : ContextState, options: RecordingOptions, date : Date, hasBackgrounded : Boolean, hasDelayedExtendsAfterRefresh :  Boolean) {

    // A new session starts when r() is below the date's milliseconds, and
    // hasDelayedExtendsAfterRefresh is passed as its forced flag. Otherwise the session is
    // extended only after backgrounding, and nothing happens when neither condition holds.
    if (environment.environment.r() < date.time) {
      SessionUpdates.startNewSession(environment, options, date, infoBuilder, hasDelayedExtendsAfterRefresh)
    } else if(hasBackgrounded) {
      SessionUpdates.extendSession(environment, date, options, infoBuilder, null)
    }
  }

  internal fun setSessionState(f: Int) {
    // Example: with state 3, a value of ordinal 0 is stored; with state 1, a value of ordinal 0 is
    // ignored and 1 stays; a value of ordinal 2 is always stored.
    when (ModeUtils.ordinal(f)) {
      0 -> {
      sessionState = if (sessionState == 3) f else sessionState
    }1 -> {
      sessionState = if (sessionState == 1) f else sessionState
    }else -> {
      sessionState = f
    }
    }
  }

  fun updateState(transform: (ContextState) -> RecordingOptions): RecordingContext {
    // The transform runs before the copy, so the snapshot includes any changes it makes to
    // environmentState.
    val recordingOptions = transform.invoke(environmentState)
    val copiedState = environmentState.copy()
    val environmentId = copiedState.environment.envId

    // An empty envId skips both caching and persistence.
    if(environmentId.isNotEmpty()){
      val mapEnv = environments[environmentId];
      // A missing entry yields null, which is not equal to a present environment, so the first
      // time an id is seen it is stored and persisted.
      val updateNeeded = !mapEnv.equals(copiedState.environment)
      if(updateNeeded){
        environments[environmentId] = copiedState.environment
        // Persist the changed environment in the background.
        val environment = copiedState.environment
        stateStoreService.taskQueue.enqueue(DispatchFunction(27, stateStoreService, environment))
      }
    }

    return RecordingContext(copiedState, recordingOptions)
  }

  companion object {

    @JvmStatic
    fun trackForeground(tracker: SessionTracker, intVal: Boolean, date: Date): RecordingContext {

        val updateNeeded = ForegroundTrackUpdate(tracker, date, intVal, false)
        return tracker.updateState(updateNeeded)
    }
  }
}
