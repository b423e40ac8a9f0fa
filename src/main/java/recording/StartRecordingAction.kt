package recording

import activity.ActivityInfo
import io.heap.core.api.plugin.contract.Source
import java.util.Date
import kotlin.jvm.internal.Ref
import state.ContextState

/**
 * A helper function to manage the lifecycle of [Source] start events. This includes stopping the
 * previous source, sending the start recording signal, a [Source.onSessionStart] event while the
 * session is active, and the relevant foreground events.
 */
internal suspend fun startRecordingAction(
    previousSource: Ref.ObjectRef<Source?>,
    source: Source,
    contextState: ContextState,
    foregroundTime: Date,
    foregrounded: Boolean,
    activityInfo: ActivityInfo?
) {
    // Send a stop recording signal to respect the Source lifecycle model.
    previousSource.element?.onStopRecording()

    // Send the start recording signal.
    val options = contextState.options
    // Sent before any session or foreground signal so the source has its options first.
    source.onStartRecording(options)

    // If the session has been established, send the current session ID to the Source.
    if (contextState.environment.sessionExpirationTime > foregroundTime.time) {
        // A session is treated as established only while its expiration time is later than the
        // foreground time, both in milliseconds.
        val sessionId = contextState.environment.activeSession.id
        source.onSessionStart(sessionId, foregroundTime, foregrounded)
    }

    // If the app is foregrounded, send the foregrounded signal to the source.
    if (foregrounded) {
        source.onApplicationForegrounded(foregroundTime)
    }

    // Activity comes last, after the application-level foreground signal.
    if (activityInfo != null) {
        // Send the foregrounded activity to the Source.
        source.onActivityForegrounded(activityInfo, foregroundTime)
    }
}
