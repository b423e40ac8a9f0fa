// Stand-in for Crashlytics' crash handler, report sending and resource lookup (firebase-crashlytics, not served).
package crashlytics

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class CrashHandler(@JvmField val controller: CrashController)

class CrashController(@JvmField val reportSender: ReportSender) {
    /** Completes once the reports written before the crash are stored. */
    @JvmField
    val pendingReports = TaskCompletionSource<Void?>()
}

/** Nothing is uploaded here: sending completes at once on the executor. */
class ReportSender {
    fun sendReports(executor: Executor, dataTransportState: Any?): Task<Void?> = Tasks.call(executor) { null }
}

object ReportTasks {
    @JvmStatic
    fun pending(controller: CrashController): Task<Void?> = controller.pendingReports.task
}

object ResourceUtils {
    /** The id of the named resource in the app's package, or 0. */
    @JvmStatic
    fun getResourceId(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}

/** The app context the development-platform check reads. */
class DevelopmentPlatformProvider(@JvmField val context: Context)
