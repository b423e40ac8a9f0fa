// Stand-in for the RUM SDK's view and action scopes (Datadog, not served): a tracked view's key, and a user action waiting to be sent.
package app.rum

class ViewKey(@JvmField val id: Any?, @JvmField val name: String)

class ViewTracker(@JvmField val key: ViewKey) {
    @JvmField val startedNanos: Long = System.nanoTime()
}

class PendingAction(@JvmField val actionType: String, @JvmField val target: String)
