// Stands in for Datadog's upload worker log messages (dd-sdk-android is not served).
package app.upload

object UploadMessages {
    @JvmField
    val workerError: () -> String = { "Error while trying to setup the UploadWorker" }
}
