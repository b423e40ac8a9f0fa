// Stand-in for Crashlytics' install ids, analytics breadcrumbs and logger (firebase-crashlytics, not served).
package crashlytics

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class InstallIds(@JvmField val installId: String)

class InstallIdProvider(private val id: String) {
    fun getInstallIds(): InstallIds = InstallIds(id)
}

class CrashlyticsCore(@JvmField val worker: ExecutorService = Executors.newSingleThreadExecutor()) {
    @JvmField
    val breadcrumbs = java.util.concurrent.CopyOnWriteArrayList<String>()
}

class BreadcrumbCore(@JvmField val startTime: Long, @JvmField val controller: CrashlyticsCore)

/** Receives analytics events as breadcrumbs. */
class BreadcrumbHandler(@JvmField val core: BreadcrumbCore)

/** Records one breadcrumb: the elapsed time and the message. */
class BreadcrumbTask(private val core: CrashlyticsCore, private val elapsed: Long, private val message: String) : Runnable {
    /**
     * This stub only adds "elapsed message" to an in-memory list; real Crashlytics writes each
     * breadcrumb to its log file, which goes with crash reports.
     */
    override fun run() {
        core.breadcrumbs.add("$elapsed $message")
    }
}

class CrashLogger(private val tag: String) {
    fun canLog(level: Int): Boolean = android.util.Log.isLoggable(tag, level)

    fun error(message: String, throwable: Throwable?) {
        android.util.Log.e(tag, message, throwable)
    }

    companion object {
        @JvmField
        val instance = CrashLogger("FirebaseCrashlytics")
    }
}

interface AnalyticsEventListener {
    fun onAnalyticsEvent(bundle: android.os.Bundle, str: String?)
}

interface BreadcrumbSource {
    fun registerBreadcrumbHandler(handler: BreadcrumbHandler)
}
