// Stands in for the measurement SDK's session controller (play-services-measurement, not served): its stored session
// values, log and event logger.
package measurement

import android.os.Bundle
import android.os.Looper

class SessionTracker(@JvmField val service: Any) {
    private val preferences = Preferences()
    private val logger = MeasurementLogger()
    private val eventLogger = EventLogger()
    var initialized = true

    fun checkOnWorkerThread() {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Called on the main thread" }
    }

    fun checkInitialized() {
        check(initialized) { "Not initialized" }
    }

    fun preferences(): Preferences = preferences

    fun logger(): MeasurementLogger = logger

    fun eventLogger(): EventLogger = eventLogger

    class Value<T>(private var value: T) {
        fun get(): T = value

        fun set(newValue: T) {
            value = newValue
        }
    }

    class Preferences {
        @JvmField val startNewSession = Value(false)
        @JvmField val lastActivityTime = Value(0L)
        @JvmField val sessionId = Value(0L)
        @JvmField val feedReferrer = Value<String?>(null)
        var sessionTimeoutMillis = 30 * 60 * 1000L

        fun isSessionTimedOut(now: Long): Boolean = now - lastActivityTime.get() > sessionTimeoutMillis

        /** Set when the app went to the background (CheckBoxClickListener kind 21). */
        @JvmField val appBackgrounded = Value(false)
    }

    class EventLogger {
        val userProperties = HashMap<String, Any?>()
        val events = ArrayList<Pair<String, Bundle>>()

        fun setUserProperty(timestamp: Long, value: Any?, origin: String, name: String) {
            userProperties[name] = value
        }

        fun logEvent(origin: String, name: String, params: Bundle, timestamp: Long) {
            events.add(name to params)
        }
    }
}
