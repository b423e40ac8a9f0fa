// Stands in for Google Analytics for Firebase's measurement runtime (play-services-measurement is not served): its
// log channels, its flag config and the worker it posts to.
package app.measurement

import android.os.Handler
import android.os.Looper
import android.util.Log

class MeasurementRuntime {
    class Channel(private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, "FA", message)
        }
    }

    class Logger {
        @JvmField val warning = Channel(Log.WARN)
        @JvmField val verbose = Channel(Log.VERBOSE)
    }

    class Config {
        @JvmField val enabled = HashSet<MeasurementFlags>()

        fun isEnabled(appId: String?, flag: MeasurementFlags): Boolean = flag in enabled
    }

    @JvmField val logger = Logger()
    @JvmField val config = Config()
    @JvmField val scheduler = Handler(Looper.getMainLooper())

    companion object {
        /** Throws when a component is used before the runtime made it. */
        @JvmStatic
        fun checkReady(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}

enum class MeasurementFlags { TRIGGERS }
