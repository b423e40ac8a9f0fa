// Stands in for the Datadog SDK's context provider (dd-sdk-android is not served): the snapshot of the
// SDK's state and each feature's own context map.
package sdk

import sdkcontext.SdkContext

interface ContextSource {
    fun getContext(): SdkContext

    fun getFeatureContext(featureName: String): Map<String, Any?>

    fun setFeatureContext(featureName: String, context: LinkedHashMap<String, Any?>)
}
