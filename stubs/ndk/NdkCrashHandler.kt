// Stands in for Datadog's NDK crash handler (dd-sdk-android-ndk is not served): the last native crash read from
// disk with the view, user and network info saved beside it, and which features have reported it.
package ndk

import com.google.gson.JsonObject
import corelogging.CoreLogger
import internallogging.DefaultLogger

class NdkCrashHandler(
    @JvmField val internalLogger: CoreLogger = DefaultLogger(),
    @JvmField val sourceType: String = "ndk",
) {
    /** One native crash as the NDK layer wrote it. */
    class NdkCrashLog(
        @JvmField val signalName: String,
        @JvmField val timestamp: Long,
        @JvmField val timeSinceAppStartMs: Long?,
        @JvmField val stacktrace: String,
    )

    @JvmField var lastNdkCrashLog: NdkCrashLog? = null
    @JvmField var lastViewEvent: JsonObject? = null
    @JvmField var lastUserInfo: Any? = null
    @JvmField var lastNetworkInfo: Any? = null
    @JvmField var rumHandled = false
    @JvmField var logsHandled = false
}
