// Stand-in for an unserved socket SDK's typed settings store: get(type, key) is the value stored under key, as that
// type.
package Mc

interface SettingsStore {
    fun get(type: Class<*>, key: String): Any?
}

class MapSettingsStore : SettingsStore {
    @JvmField val values = HashMap<String, Any?>()

    override fun get(type: Class<*>, key: String): Any? = type.cast(values[key])
}
