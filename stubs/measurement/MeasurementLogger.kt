// Stand-in for the measurement SDK's log (play-services-measurement, not served): one channel per level, errors and
// warnings also split by whether they are monitored.
package measurement

import android.util.Log

class MeasurementLogger {
    @JvmField val verbose = LogChannel(Log.VERBOSE)
    @JvmField val debug = LogChannel(Log.DEBUG)
    @JvmField val info = LogChannel(Log.INFO)
    @JvmField val warn = LogChannel(Log.WARN)
    @JvmField val warnMonitored = LogChannel(Log.WARN)
    @JvmField val warnNotMonitored = LogChannel(Log.WARN)
    @JvmField val error = LogChannel(Log.ERROR)
    @JvmField val errorMonitored = LogChannel(Log.ERROR)
    @JvmField val errorNotMonitored = LogChannel(Log.ERROR)

    // The same levels under the names other callers use.
    @JvmField val errorLog = error
    @JvmField val debugLog = debug
    @JvmField val warning = warn
    @JvmField val channel = warn
    @JvmField val errors = error
    @JvmField val errorLogger = error
    @JvmField val warnings = warn

    /** Whether messages of this priority reach the Android log. */
    fun isLoggable(priority: Int): Boolean = Log.isLoggable("FA", priority)
}
