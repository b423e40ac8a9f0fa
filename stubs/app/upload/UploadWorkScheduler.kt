// Stands in for Datadog's background upload scheduling (dd-sdk-android is not served): the SDK keeps no
// data here, so its upload work only logs that it ran.
package app.upload

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import corelogging.CoreLogger
import logapi.LogTarget

object UploadWorkScheduler {
    @JvmStatic
    fun enqueue(context: Context, instanceName: String?, logger: CoreLogger?) {
        val tag = "DatadogBackgroundUpload/" + instanceName
        try {
            val request = OneTimeWorkRequest.Builder(UploadWorker::class.java).addTag(tag).build()
            WorkManager.getInstance(context).enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, request)
        } catch (e: IllegalStateException) {
            logger?.log(5, listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY), UploadMessages.workerError, e, emptyMap())
        }
    }

    class UploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result = Result.success()
    }
}
