// Stand-in for the messaging SDK's request de-duplicator (firebase-messaging, not served): the requests in flight.
package requests

import androidx.collection.SimpleArrayMap

class PendingRequests {
    @JvmField
    val inFlight = SimpleArrayMap<Any?, Any?>()
}
