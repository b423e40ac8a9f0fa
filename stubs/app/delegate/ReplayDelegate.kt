// Stand-in for the session-replay SDK's replay delegate (not served): the host hooks replay capture reports to.
package app.delegate

open class ReplayDelegate {
    @Volatile var lastCaptureTime: Long = 0L

    open fun onCaptured(time: Long) {
        lastCaptureTime = time
    }
}
