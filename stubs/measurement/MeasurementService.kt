// Stands in for the measurement SDK's service object (play-services-measurement, not served): its flag config, its
// enabled switch and the client that refreshes the remote service.
package measurement

class MeasurementService {
    @JvmField
    val config = Config()

    @JvmField
    var enabled = true

    private val client = ServiceClient()

    fun isEnabled(): Boolean = enabled

    fun serviceClient(): ServiceClient = client

    /** Flag values set for an app id override the flag's default. */
    class Config {
        val overrides = HashMap<String, Boolean>()

        fun isFlagEnabled(appId: String?, flag: MeasurementFlags): Boolean =
            overrides[flag.key] ?: flag.defaultValue

        fun isEnabled(appId: String?, flag: MeasurementFlags): Boolean = isFlagEnabled(appId, flag)

        /** Set while measurement is paused; the background session update is skipped then. */
        @JvmField var paused = false

        fun isPaused(): Boolean = paused
    }

    class ServiceClient {
        var refreshCount = 0

        fun refresh() {
            refreshCount++
        }
    }

    /** The app context the service logs for; null until the SDK has one. */
    @JvmField
    var context: MeasurementContext? = null

    private val worker = Scheduler()

    fun scheduler(): Scheduler = worker

    /** The service's worker: posted tasks run one at a time, off the caller's thread. */
    class Scheduler {
        private val executor = java.util.concurrent.Executors.newSingleThreadExecutor()

        fun post(task: Runnable) {
            executor.execute(task)
        }
    }

    /** The events logged for an app id, in the order they were logged. */
    @JvmField
    val events = ArrayList<Triple<String?, String?, android.os.Bundle?>>()

    fun logEvent(appId: String?, name: String?, params: android.os.Bundle?) {
        synchronized(events) {
            events.add(Triple(appId, name, params?.let { android.os.Bundle(it) }))
        }
    }
}
