// Stand-in for the crash SDK's fatal-event writer (Firebase Crashlytics is not served): records the uncaught exception with its thread and time.
package Ea

import A2.SettingsProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable

class FatalEventWriter(private val core: CrashController, private val timestamp: Long, private val ex: Throwable, private val thread: Thread, private val settings: SettingsProvider?) : Callable<Task<Void?>> {
    override fun call(): Task<Void?> {
        synchronized(core) {
            core.fatalEvents.add("$timestamp ${thread.name}: $ex")
        }
        return Tasks.forResult(null)
    }
}
