/*
 * Turns one recorded gesture into a SessionRecordingV1 event, choosing a tap, long-press, drag or
 * flick message from the gesture code; any other code yields an empty event. Each message gets the
 * inherited timestamp and the session id, which is 0 while session is unset. Equality, hashing and
 * text output all rebuild that message and use its string form, so two events match exactly when
 * their messages print the same.
 */
package app.replay3

import app.session.SessionInfo
import app.norlavo.proto.GestureDirection
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import com.solraren.proto.norlavo.v1.SessionRecordingV1.Gesture
import com.solraren.proto.norlavo.v1.SessionRecordingV1.Gesture.Drag
import com.solraren.proto.norlavo.v1.SessionRecordingV1.Gesture.Flick
import com.solraren.proto.norlavo.v1.SessionRecordingV1.Gesture.LongPress
import com.solraren.proto.norlavo.v1.SessionRecordingV1.Gesture.Tap

internal class GestureEvent(
    timestamp: Long,
    private val gesture: GestureData,
) : ReplayEvent() {

    /**
     * x comes from gesture.startIndex and y from gesture.endIndex, and only the tap branch reads
     * them.
     */
    private val positionX: Int = gesture.startIndex
    private val positionY: Int = gesture.endIndex
    /**
     * Stays null until a caller sets it, and while null every built event carries session id 0.
     */
    var session: SessionInfo? = null

    init {
        // Writes the timestamp field inherited from ReplayEvent, which each branch of toProto3
        // copies into the gesture.
        this.timestamp = timestamp
    }

    // Gesture type codes: 6 tap, 8 long press, 9 drag, 10 flick
    override fun toProto3(): SessionRecordingV1.Event = when (gesture.gesture) {
        6 -> {
            SessionRecordingV1.Event.newBuilder()
                .setGesture(Gesture.newBuilder()
                    .setSessionId(session?.id ?: 0)
                    .setTimestamp(timestamp)
                    .setTap(Tap.newBuilder()
                        .setX(positionX)
                        .setY(positionY)
                        .build())
                    .build())
                .build()
        }
        // A long press carries no position or direction, so only its session id and timestamp tell
        // two of them apart.
        8 -> {
            SessionRecordingV1.Event.newBuilder()
                .setGesture(Gesture.newBuilder()
                    .setSessionId(session?.id ?: 0)
                    .setTimestamp(timestamp)
                    .setLongPress(LongPress.newBuilder()
                        .build())
                    .build())
                .build()
        }
        9 -> {
            SessionRecordingV1.Event.newBuilder()
                .setGesture(
                    Gesture.newBuilder()
                        .setTimestamp(timestamp)
                        .setSessionId(session?.id ?: 0)
                        .setDrag(Drag.newBuilder()
                            .setDirectionValue(when (gesture.fingerDirection) {
                                // Direction codes 1 to 4 map to up, down, left and right. Any
                                // other code leaves the direction at its default.
                                1 -> GestureDirection.DIRECTION_UP.number
                                2 -> GestureDirection.DIRECTION_DOWN.number
                                3 -> GestureDirection.DIRECTION_LEFT.number
                                4 -> GestureDirection.DIRECTION_RIGHT.number
                                else -> 0
                            })
                            .build())
                        .build()
                )
                .build()
        }
        // Uses the same direction mapping as the drag branch: code 3 yields DIRECTION_LEFT and
        // code 7 yields 0.
        10 -> {
            SessionRecordingV1.Event.newBuilder()
                .setGesture(
                    Gesture.newBuilder()
                        .setTimestamp(timestamp)
                        .setSessionId(session?.id ?: 0)
                        .setFlick(Flick.newBuilder()
                            .setDirectionValue(when (gesture.fingerDirection) {
                                1 -> GestureDirection.DIRECTION_UP.number
                                2 -> GestureDirection.DIRECTION_DOWN.number
                                3 -> GestureDirection.DIRECTION_LEFT.number
                                4 -> GestureDirection.DIRECTION_RIGHT.number
                                else -> 0
                            })
                            .build())
                        .build()
                )
                .build()
        }
        else -> SessionRecordingV1.Event.newBuilder().build()
    }

    /**
     * Because the messages are compared as text, events whose extra GestureData fields differ are
     * still equal, such as two long presses with equal time and session at different positions;
     * any argument that is not a GestureEvent falls back to super.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other is GestureEvent) {
            return toProto3().toString() == other.toProto3().toString()
        }
        return super.equals(other)
    }

    /**
     * Hashes the same string that equals compares, so equal events hash alike; each call builds a
     * fresh message.
     */
    override fun hashCode(): Int {
        return toProto3().toString().hashCode()
    }

    override fun toString(): String {
        return toProto3().toString()
    }
}
