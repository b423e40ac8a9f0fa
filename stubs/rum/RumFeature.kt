// Stands in for Datadog's RUM feature (dd-sdk-android-rum is not served).
package rum

import rumconfig.RumSettings

class RumFeature(@JvmField val settings: RumSettings) {
    companion object {
        const val NAME = "rum"
    }
}
