package recording

import io.heap.core.api.plugin.contract.Source
import kotlin.jvm.internal.Ref

/**
 * A helper function that sends a stop recording signal to the source held in [currentSource],
 * if there is one.
 */
internal suspend fun stopRecordingAction(currentSource: Ref.ObjectRef<Source?>) {
    // Does nothing when no source is held; the reference stays unchanged.
    currentSource.element?.onStopRecording()
}
