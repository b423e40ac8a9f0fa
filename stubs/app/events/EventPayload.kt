// Stand-in for the session-replay SDK's queued network event (not served): a named payload.
package app.events

import org.json.JSONObject

class EventPayload(@JvmField val name: String, @JvmField val payload: JSONObject)
