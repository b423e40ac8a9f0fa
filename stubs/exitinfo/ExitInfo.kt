// Stand-ins for the RUM SDK's process-exit reporting (Datadog, not served): the reporter that checks an
// ApplicationExitInfo against the last recorded view, the handler that reads that view back, and their log messages.
package exitinfo

import coreimpl.CoreInstance
import org.json.JSONObject
import records.ViewRecord

/** Reads a recorded state back into the record it was written from. */
fun interface StateReader {
    fun deserialize(state: String): Any?
}

class DefaultExitHandler(@JvmField val sdkCore: CoreInstance) {
    /** A recorded view event is JSON with its time in "date"; anything else reads as null. */
    @JvmField val stateReader = StateReader { state ->
        try {
            val json = JSONObject(state)
            if (json.has("date")) ViewRecord(json.getLong("date"), json) else null
        } catch (e: org.json.JSONException) {
            null
        }
    }
}

class ExitInfoReporter(@JvmField val sdkCore: CoreInstance, @JvmField val exitHandler: Lazy<Any>, @JvmField val reportContext: Any?)

object ExitInfoMessages {
    @JvmField val rumFeatureMissing: () -> String = { "RUM feature is not registered, won't report the process exit as a RUM error." }
    @JvmField val lastStateMissing: () -> String = { "No last view event recorded, won't report the process exit." }
}
