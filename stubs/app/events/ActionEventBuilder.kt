// Stand-in for the session-replay SDK's event builder base (not served): holds the common fields an event copies; each subclass builds its own event.
package app.events

import org.json.JSONObject

abstract class ActionEventBuilder(@JvmField val type: Int) {
    @JvmField var sequence: Int = 0
    @JvmField var label: String? = null
    @JvmField var attempts: Int = 0
    @JvmField var maxAttempts: Int = 0
    @JvmField var source: String = ""
    @JvmField var flags: Int = 0
    @JvmField var payload: JSONObject = JSONObject()
    @JvmField var version: Int = 0
    @JvmField var startTime: Long = System.currentTimeMillis()
    @JvmField var endTime: Long = 0L
    @JvmField var priority: Int = 0
    @JvmField var relativeTime: Long = 0L

    abstract fun build(): Any
}
