// Stand-in for an SDK's service configuration (not served): the default configuration the callers start a service with.
package config

class ServiceConfig {
    companion object {
        @JvmField
        val DEFAULT = ServiceConfig()
    }
}
