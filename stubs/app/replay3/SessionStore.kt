// Stand-in for the session-replay SDK's session and state stores (not served): values kept by key for the running session.
package app.replay3

import java.util.concurrent.ConcurrentHashMap

class SessionStore {
    val values = ConcurrentHashMap<String, Any>()
}

class StateProvider {
    val states = ConcurrentHashMap<String, Any>()
}
