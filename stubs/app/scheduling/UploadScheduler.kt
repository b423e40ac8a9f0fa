// Stands in for Datadog's upload scheduling callbacks (dd-sdk-android is not served).
package app.scheduling

interface UploadScheduler {
    fun scheduleUploadTask()

    fun logFailure()

    fun onPaused()
}
