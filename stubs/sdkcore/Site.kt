// Stands in for Datadog's site enum (dd-sdk-android is not served).
package sdkcore

enum class Site(@JvmField val key: String) { US1("us1"), US5("us5") }
