// Stand-in for the session-replay SDK's configuration-listener registry (not served): keeps the configurations registered by feature modules.
package keyevents

object KeyEventMapper {
    private val registered = ArrayList<Any>()

    @JvmStatic
    @Synchronized
    fun register(config: Any) {
        if (config !in registered) registered.add(config)
    }

    @JvmStatic
    @Synchronized
    fun registered(): List<Any> = ArrayList(registered)
}
