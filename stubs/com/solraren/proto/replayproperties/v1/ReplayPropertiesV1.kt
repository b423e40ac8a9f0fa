// Stand-in for the session-replay SDK's generated ReplayPropertiesV1 protobuf message (not served): the user id (i),
// project id (g) and session number (h) a playback link names.
package com.solraren.proto.replayproperties.v1

class ReplayPropertiesV1 {
    class ReplayProperties(private val userId: String, private val projectId: Long, private val sessionNumber: Long) {
        fun i(): String = userId
        fun g(): Long = projectId
        fun h(): Long = sessionNumber
    }
}
