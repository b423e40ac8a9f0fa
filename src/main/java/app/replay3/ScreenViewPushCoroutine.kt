/*
 * Logs the screen view event through the session's logger, then reads its screen name, start time
 * and properties. A non-null properties list gets a LinkedHashMap sized from its count, with at
 * least 16, and a non-empty list ends the call with a NullPointerException.
 */
package app.replay3

import app.core2.DialogAction
import app.events.BaseEvent
import app.logging.Logger
import app.tracking.HeapTracker
import app.util.mapCapacity

internal class ScreenViewPushCoroutine(
    private val session: DialogAction,
    private val event: BaseEvent,
    private val sink: HeapTracker
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        (session.logger as Logger).debug("Pushing screen view event: [ $event ] through Heap")
        (event as ScreenViewEvent).screenName
        event.startTime
        val properties = event.properties
        if (properties != null) {
            LinkedHashMap<Any?, Any?>(mapCapacity(properties.size).coerceAtLeast(16))
            if (properties.isNotEmpty()) {
                properties[0]
                throw NullPointerException()
            }
        }
    }
}
