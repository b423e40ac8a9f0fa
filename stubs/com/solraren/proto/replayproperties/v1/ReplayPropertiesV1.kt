// Stand-in for the session-replay SDK's generated ReplayPropertiesV1 protobuf message (not served): the user id,
// project id and session number a playback link names.
package com.solraren.proto.replayproperties.v1

class ReplayPropertiesV1 {
    class ReplayProperties(private val userId: String, private val projectId: Long, private val sessionNumber: Long) {
        fun getUserId(): String = userId
        fun getProjectId(): Long = projectId
        fun getSessionNumber(): Long = sessionNumber
    }
}
