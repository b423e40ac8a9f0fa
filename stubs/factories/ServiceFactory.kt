// Stand-in for an SDK's service factory (not served): create gives a factory bound to the configuration it was given.
package factories

import config.ServiceConfig

class ServiceFactory(val config: ServiceConfig) {
    companion object {
        @JvmStatic
        fun create(config: ServiceConfig) = ServiceFactory(config)
    }
}
