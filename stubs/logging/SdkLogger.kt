// Stand-in for the monitoring SDK's internal logger and its targets (Datadog internals, not served).
package logging

import android.util.Log

enum class LogTarget { USER, MAINTAINER, TELEMETRY }

/** The SDK's settings-bound logger; no members are called on it here. */
interface InternalLogger

class DefaultLogger private constructor() : InternalLogger {
    fun log(level: Int, target: LogTarget, message: String, throwable: Throwable?) {
        Log.println(level, "SDK/" + target.name, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }

    companion object {
        @JvmField
        val instance = DefaultLogger()
    }
}
