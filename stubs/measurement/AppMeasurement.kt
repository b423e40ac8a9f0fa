// Stand-in for the measurement SDK's activity-lifecycle component (play-services-measurement, not served): its log,
// stored values, engagement timer and event logger, whether the app is in the background, and the measurement runtime
// it belongs to.
package measurement

import android.os.Looper

class AppMeasurement(@JvmField val app: Any) {
    private val log = MeasurementLogger()
    private val preferences = SessionTracker.Preferences()
    private val events = SessionTracker.EventLogger()
    @JvmField var inBackground = false
    @JvmField val sessionTracker = EngagementTimer()

    fun checkOnWorkerThread() {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Called on the main thread" }
    }

    fun logger(): MeasurementLogger = log

    fun preferences(): SessionTracker.Preferences = preferences

    fun events(): SessionTracker.EventLogger = events

    /** Engagement time counted between updates; its pending report is cancelled when the app leaves the foreground. */
    class EngagementTimer {
        @JvmField var pendingTask = EncoderSession()
        var lastUpdateMillis = 0L
        var engagementMillis = 0L

        fun update(forceReport: Boolean, fromBackground: Boolean, elapsedMillis: Long) {
            if (lastUpdateMillis > 0L && elapsedMillis > lastUpdateMillis) {
                engagementMillis += elapsedMillis - lastUpdateMillis
            }
            lastUpdateMillis = elapsedMillis
        }
    }
}
