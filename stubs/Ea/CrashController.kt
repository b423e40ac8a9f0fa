// Stand-in for the crash SDK's crash controller (Firebase Crashlytics is not served): fatal events are written on its background worker.
package Ea

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class CrashController {
    class Worker {
        private val executor = Executors.newSingleThreadExecutor()

        fun submitTask(callable: Callable<Task<Void?>>): Task<Void?> = Tasks.call(executor, callable).continueWithTask { it.result }
    }

    @JvmField val backgroundWorker = Worker()
    @JvmField val fatalEvents = ArrayList<String>()
}
