// Stand-in for the session-replay SDK's resource sample collector (not served): writes each sample of its provider as a JSON line to the named resource's buffer.
package app.replay3

import app.analytics.TaggedHolder
import app.version.BatchBuffer
import org.json.JSONObject

class JsonBuilder(val provider: NamedProvider, val holder: TaggedHolder) {
    suspend fun collect() {
        provider.flow().collect { value ->
            val line = JSONObject().put("time", System.currentTimeMillis()).put(provider.name, value).toString()
            (holder.first as BatchBuffer).write(holder.second as String, line + "\n", true)
        }
    }
}
