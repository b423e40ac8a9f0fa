// Stand-in for the measurement SDK's log (not served): one channel per level, errors and warnings also split by whether they are monitored.
package measurement

import android.util.Log

class MeasurementLog {
    @JvmField val verbose = LogChannel(Log.VERBOSE)
    @JvmField val debug = LogChannel(Log.DEBUG)
    @JvmField val info = LogChannel(Log.INFO)
    @JvmField val warn = LogChannel(Log.WARN)
    @JvmField val warnMonitored = LogChannel(Log.WARN)
    @JvmField val warnNotMonitored = LogChannel(Log.WARN)
    @JvmField val error = LogChannel(Log.ERROR)
    @JvmField val errorMonitored = LogChannel(Log.ERROR)
    @JvmField val errorNotMonitored = LogChannel(Log.ERROR)

    /** Whether messages of this priority reach the Android log. */
    fun isLoggable(priority: Int): Boolean = Log.isLoggable("FA", priority)
}
