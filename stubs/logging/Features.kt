// Stands in for Datadog's feature registration (dd-sdk-android is not served): enables a feature on the
// default SDK core.
package logging

import rum.RumFeature
import sdkcore.CoreRegistryHolder

object Features {
    @JvmStatic
    fun enable(feature: RumFeature) {
        val core = CoreRegistryHolder.getCore(null)
        synchronized(core.features) { core.features[RumFeature.NAME] = feature }
    }
}
