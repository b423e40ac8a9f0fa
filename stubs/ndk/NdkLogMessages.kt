// Stands in for the messages Datadog's NDK crash handler logs (dd-sdk-android-ndk is not served).
package ndk

object NdkLogMessages {
    @JvmField val lastViewEventParseError: () -> String = { "Error while trying to deserialize the last view event" }
    @JvmField val logsFeatureMissing: () -> String = { "Logs feature is not registered, won't report NDK crash info as log." }
    @JvmField val rumFeatureMissing: () -> String = { "RUM feature is not registered, won't report NDK crash info as RUM error." }
}
