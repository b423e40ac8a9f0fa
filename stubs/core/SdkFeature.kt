// Stands in for one registered Datadog feature (dd-sdk-android is not served): keeps the events sent to it.
package core

import feature.FeatureScope

class SdkFeature(@JvmField val name: String) : FeatureScope {
    @JvmField val events = ArrayList<Any>()

    @Synchronized
    fun sendEvent(event: Any) {
        events.add(event)
    }
}
