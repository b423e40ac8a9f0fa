/*
 * Runs one batch of records, with its event type, timestamp and metadata, through one of two event
 * processors, first taking a frame from the deferred capture when one is supplied. A kind of 0
 * treats the target as a ReplayEventProcessor and any other kind as a SnapshotEventProcessor. The
 * two branches differ only when a frame source exists but yields no frame. Exceptions thrown while
 * processing are logged to the processor's logger and not rethrown.
 */
package app.replay3

import app.events.SessionInfo

class EventDispatchTask(
    private val frameSource: DeferredCapture?,
    private val target: Any,
    private val eventType: SessionInfo,
    private val timestamp: Long,
    private val info: EventMetadata,
    private val records: List<Any?>,
    private val kind: Int,
) : RecordingTask {

    override fun run() {
        // kind selects which processor type the target is
        when (kind) {
            0 -> {
                // The target must match the kind; a wrong type throws here, before the try block,
                // so the failure is not logged.
                val processor = target as ReplayEventProcessor
                try {
                    if (frameSource != null) {
                        // takeFrame is called once per run, so a run uses at most one frame.
                        val frame = frameSource.takeFrame()
                        if (frame != null) {
                            processor.processEvents(eventType, timestamp, frame, info, records)
                        } else if (processor.captureOptions.allowsMissingFrame()) {
                            processor.processEvents(eventType, timestamp, null, info, records)
                        }
                    } else {
                        // With no frame source at all, the batch always runs frameless, without
                        // consulting the capture options.
                        processor.processEvents(eventType, timestamp, null, info, records)
                    }
                } catch (e: Exception) {
                    Logger.logError(processor.logger, "Something went wrong while processing sr events.", e)
                }
            }
            else -> {
                val processor = target as SnapshotEventProcessor
                try {
                    if (frameSource != null) {
                        val frame = frameSource.takeFrame()
                        // The snapshot processor never runs frameless when a frame source gave no
                        // frame; the batch is skipped.
                        if (frame != null) {
                            processor.processEvents(eventType, timestamp, frame, info, records)
                        }
                    } else {
                        processor.processEvents(eventType, timestamp, null, info, records)
                    }
                } catch (e: Exception) {
                    Logger.logError(processor.logger, "Something went wrong while processing sr events.", e)
                }
            }
        }
    }
}
