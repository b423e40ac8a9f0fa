/*
 * Acts as one stage of an action event flow, with the stage chosen by kind: 0 filters builders, 1
 * maps them, 2 builds events, 3 processes events, and any other kind turns events into JSON. Kinds
 * 0 to 2 cast their input to ActionEventBuilder and the rest cast it to BaseEvent. Stages 1 and 2
 * and the JSON stage log a failing step and emit null downstream instead of throwing.
 */
package app.replay3

import app.events.ActionEventBuilder
import app.events.BaseEvent
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class PipelineCollector(private val downstream: FlowCollector<Any?>,
                                private val pipeline: ActionPipeline,
                                private val kind: Int)
    : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val builder = value as ActionEventBuilder
                // Builders are dropped, not emitted, while the tracking manager's last state is
                // false.
                if (pipeline.trackingManager.lastTrackingState) {
                    // A non-zero priority always passes, while priority 0 passes only when
                    // pipeline.pending is true. The flag is cleared on use, so one such builder
                    // gets through each time it is set.
                    val need = if (builder.priority != 0) true
                    else pipeline.pending.also { pipeline.pending = false }
                    if (need) downstream.emit(builder)
                }
            }
            1 -> {
                val builder = value as ActionEventBuilder
                var mapped: ActionEventBuilder? = try {
                    // With no mapper set, null is emitted.
                    pipeline.mapper?.map(builder)
                } catch (e: Throwable) {
                    pipeline.logger.errorWithThrowable(
                        "Pipeline processing of an action event builder failed!",
                        e
                    )
                    null
                }
                // The failure is logged and null is forwarded rather than thrown, so the flow
                // keeps running.
                downstream.emit(mapped)
            }
            2 -> {
                val builder = value as ActionEventBuilder
                var event: BaseEvent? = try {
                    builder.build()
                } catch (e: Throwable) {
                    pipeline.logger.errorWithThrowable(
                        "Pipeline processing of an action event builder failed!",
                        e
                    )
                    null
                }
                downstream.emit(event)
            }
            3 -> {
                val inputEvent = value as BaseEvent
                var processed: BaseEvent? = pipeline.process(inputEvent)
                downstream.emit(processed)
            }
            else -> {
                val baseEvent = value as BaseEvent
                val logger = pipeline.logger
                var eventJson: JSONObject? = try {
                    val json: JSONObject? = EventJsonMapper.toJson(baseEvent)
                    json?.let {
                        // The event is flushed only after a non-null JSON object is produced.
                        baseEvent.flush()
                        logger.debug("Pushing event: [ $json ] through the stream")
                    }
                    json
                } catch (e: Throwable) {
                    logger.errorWithThrowable(
                        "Pipeline processing of an action event builder failed!",
                        e
                    )
                    null
                }
                downstream.emit(eventJson)

            }
        }
    }
}
