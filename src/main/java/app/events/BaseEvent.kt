/*
 * Event fields are copied once from an ActionEventBuilder when the event is built, and each
 * subclass defines what flush does.
 */
package app.events

import java.util.UUID
import org.json.JSONObject

abstract class BaseEvent(builder: ActionEventBuilder) {
    /**
     * The id is generated for each instance, so two events built from one builder still get
     * different ids.
     */
    val uuid = UUID.randomUUID().toString()
    val sequence = builder.sequence
    val label = builder.label
    val attempts = builder.attempts
    val maxAttempts = builder.maxAttempts
    val source: String = builder.source
    val flags = builder.flags
    val payload: JSONObject = builder.payload
    val version = builder.version
    val startTime = builder.startTime
    val endTime = builder.endTime

    abstract fun flush()

    companion object {
        @JvmField val logger = logging2.Logger("Event")
    }
}
