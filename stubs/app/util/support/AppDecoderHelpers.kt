// Stand-in for the session-replay SDK's error reporter (not served): keeps the reported errors for the SDK's telemetry.
package app.util.support

object AppDecoderHelpers {
    class ReportedError(val description: String, val type: String, val message: String, val stackTrace: String)

    val reported = ArrayList<ReportedError>()

    @JvmStatic
    @Synchronized
    fun reportError(description: String, type: String, message: String, stackTrace: String) {
        reported.add(ReportedError(description, type, message, stackTrace))
    }
}
