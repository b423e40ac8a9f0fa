/*
 * Records a view inserted into an element at an index as a replay event, and turns it into an
 * Event proto that holds an InsertionMutation.
 */
package app.replay3

import app.norlavo.ViewLight
import com.solraren.proto.norlavo.v1.SessionRecordingV1.Event
import com.solraren.proto.norlavo.v1.SessionRecordingV1.InsertionMutation
import com.solraren.proto.norlavo.v1.SessionRecordingV1.View

class InsertionMutationEvent(
    timestamp: Long,
    val elementId: Long,
    val index: Int,
    info: ViewLight,
) : ReplayEvent() {
    val view: View = NorlaVoUtils.toProtoView(info)

    init {
        this.timestamp = timestamp
    }

    override fun toProto(): Event {
        val eventBuilder = Event.newBuilder()
        val insertionBuilder = InsertionMutation.newBuilder()
        // A value of -1 in elementId or index means the field is left out, so it stays unset in
        // the built message.
        if (elementId != -1L) {
            insertionBuilder.setElementId(elementId)
        }
        if (index != -1) {
            insertionBuilder.setIndex(index)
        }
        insertionBuilder.setTimestamp(timestamp)
        insertionBuilder.setView(view)
        eventBuilder.setInsertionMutation(insertionBuilder.build())
        return eventBuilder.build()
    }

    /**
     * Builds a new proto on every call, so printing costs a full conversion.
     */
    override fun toString(): String = toProto().toString()
}
