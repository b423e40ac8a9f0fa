// Stand-in for the session-replay SDK's event loader (not served): a channel of network events and a shared stream of JSON events.
package app.replay3

import app.events.EventPayload
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

class Loader {
    val eventChannel = Channel<EventPayload>(Channel.UNLIMITED)
    val jsonEvents = MutableSharedFlow<JSONObject>(extraBufferCapacity = 64)
}
