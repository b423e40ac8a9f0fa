// Stand-in for the session-replay SDK's replay session parts (not served): the session state and the trigger registry the replay manager holds.
package app.replay3

/** Whether a replay session is recording, and its id. */
class ReplaySessionState {
    @Volatile var recording = false
    @Volatile var sessionId: String? = null
}

/** Named triggers and the actions they run. */
class TriggerRegistry {
    private val triggers = LinkedHashMap<String, () -> Unit>()

    @Synchronized
    fun register(name: String, action: () -> Unit) {
        triggers[name] = action
    }

    /** Runs the "stop" trigger, if one is registered, and drops all triggers. */
    @Synchronized
    fun stop() {
        triggers["stop"]?.invoke()
        triggers.clear()
    }

    @Synchronized
    fun fire(name: String): Boolean {
        val action = triggers[name] ?: return false
        action()
        return true
    }
}
