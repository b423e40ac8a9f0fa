// Stands in for Datadog's time provider (dd-sdk-android is not served).
package app.time

fun interface TimeSource {
    fun now(): Long
}
