// Stand-in for an SDK's log output (the SDK's logging bridge internals, not served).
package sinks

import android.util.Log

interface LogSink {
    fun log(priority: Int, message: String, tag: String?, throwable: Throwable?)
}

/** Writes to the device log. */
class LogcatSink : LogSink {
    override fun log(priority: Int, message: String, tag: String?, throwable: Throwable?) {
        Log.println(priority, tag ?: "SDK", if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }
}
