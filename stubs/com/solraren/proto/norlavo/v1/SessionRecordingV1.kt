// Stand-in for the session-replay SDK's generated SessionRecordingV1 protobuf messages (not served): plain messages holding the fields the app sets.
package com.solraren.proto.norlavo.v1

class SessionRecordingV1 {
    /** One recorded event; its fields are kept by name. */
    class Event(@JvmField val fields: Map<String, Any?>) {
        override fun toString(): String = "Event$fields"
    }
}
