// Stands in for Datadog's SDK core instance (dd-sdk-android is not served): holds its configuration,
// the features enabled on it, and an upload scheduler that is only marked started.
package coreimpl

import android.content.Context
import corelogging.CoreLogger
import internallogging.DefaultLogger
import sdkconfig.SdkConfiguration

class CoreInstance(@JvmField val context: Context, @JvmField val instanceId: String, @JvmField val name: String) {
    class Scheduler {
        @Volatile
        @JvmField
        var started = false

        fun start() {
            started = true
        }
    }

    class Internals {
        @JvmField
        val scheduler = Scheduler()
    }

    private val internals = Internals()

    @JvmField
    var configuration: SdkConfiguration? = null

    @JvmField
    val features: MutableMap<String, Any> = LinkedHashMap()

    fun initialize(configuration: SdkConfiguration) {
        this.configuration = configuration
    }

    fun internals(): Internals = internals

    fun logger(): CoreLogger = DefaultLogger.instance

    /** The last view event the RUM feature recorded (serialized), read back to report a later exit. */
    @JvmField
    var lastViewEvent: String? = null

    fun lastRecordedState(): String? = lastViewEvent
}
