// Stand-in for Crashlytics' start-up task and controller (firebase-crashlytics, not served).
package crash

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class StartupTask(@JvmField val controllerRef: Any?)

/** Nothing is uploaded here: sending completes at once, on the executor when there is one. */
class ReportSender {
    fun sendReports(executor: Executor?, dataTransportState: Any?): Task<Void?> =
        if (executor == null) Tasks.forResult(null) else Tasks.call(executor) { null }
}

class Controller(@JvmField val reporter: ReportSender) {
    /** Completes once the cached reports were handed to the sender. */
    @JvmField
    val reportsDone = TaskCompletionSource<Void?>()

    @JvmField
    var pendingEvents = 0

    companion object {
        /** Events still waiting are written before reports are sent. */
        @JvmStatic
        fun flushEvents(controller: Controller) {
            controller.pendingEvents = 0
        }
    }
}
