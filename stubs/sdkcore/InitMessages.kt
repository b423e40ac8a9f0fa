// Stands in for Datadog's start-up log messages (dd-sdk-android is not served).
package sdkcore

object InitMessages {
    @JvmField
    val alreadyInitialized: () -> String = { "The default SDK core is already initialized." }

    @JvmField
    val hashFailed: () -> String = { "No SDK core was created: the instance hash could not be generated." }
}
