/*
 * Turns a timestamp into a session-recording protobuf event. Kind 0 builds an end-of-screen-view
 * event, and any other kind builds a screen-view event. In both cases the timestamp serves as the
 * view id.
 */
package app.replay3

import com.solraren.proto.norlavo.v1.SessionRecordingV1

/**
 * Replay event that becomes an end-of-screen-view event when [kind] is 0
 * and a screen-view event otherwise.
 */
class ProtoEventWrapper(val kind: Int, timestampMs: Long) : ReplayEvent() {
    init {
        // Sets the inherited timestamp, which toProto later reads back as the event's id.
        timestamp = timestampMs
    }

    override fun toProto(): SessionRecordingV1.Event {
        return when (kind) {
            0 -> {
                val b = SessionRecordingV1.Event.newBuilder()
                val e = SessionRecordingV1.EndOfScreenView.newBuilder()
                e.setEndOfScreenViewId(timestamp)
                b.setEndOfScreenView(e.build())
                b.build()
            }

            else -> {
                val b = SessionRecordingV1.Event.newBuilder()
                val e = SessionRecordingV1.ScreenView.newBuilder()
                e.setScreenViewId(timestamp)
                b.setScreenView(e.build())
                b.build()
            }
        }
    }

    /**
     * Both branches print a freshly built proto, so every call rebuilds the event.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> toProto().toString()
            else -> toProto().toString()
        }
    }
}
