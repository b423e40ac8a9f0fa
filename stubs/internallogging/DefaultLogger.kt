// Stands in for Datadog's SDK-wide internal logger (dd-sdk-android is not served): writes to logcat.
package internallogging

import android.util.Log
import corelogging.CoreLogger
import logapi.LogTarget

class DefaultLogger : CoreLogger {
    override fun log(level: Int, targets: List<LogTarget>, message: () -> String, throwable: Throwable?, properties: Map<String, Any?>) {
        val text = if (properties.isEmpty()) message() else message() + " " + properties
        Log.println(level, "Datadog", text + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }

    companion object {
        @JvmField
        val instance = DefaultLogger()
    }
}
