// Stand-in for the session-replay SDK's dependency provider (not served): components registered by type.
package dependencies

class DependencyProvider {
    private val components = HashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, component: T) {
        components[type] = component
    }

    fun <T : Any> get(type: Class<T>): T? = type.cast(components[type])
}
