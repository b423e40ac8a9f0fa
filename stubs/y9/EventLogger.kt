// Stand-in for the analytics measurement SDK's event logger (not served): keeps each logged event with its origin, parameters and time.
package y9

import android.os.Bundle

class EventLogger {
    class LoggedEvent(@JvmField val origin: String, @JvmField val name: String, @JvmField val params: Bundle?, @JvmField val timestamp: Long)

    @JvmField val events = ArrayList<LoggedEvent>()

    fun logEvent(origin: String, name: String, params: Bundle?, flag: Boolean, flag2: Boolean, timestamp: Long) {
        synchronized(events) {
            events.add(LoggedEvent(origin, name, params?.let { Bundle(it) }, timestamp))
        }
    }
}
