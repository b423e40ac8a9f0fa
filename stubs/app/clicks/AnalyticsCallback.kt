// Stand-in for the session-replay SDK's capture callback (not served): resumes the waiting capture with its result or with the failure.
package app.clicks

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AnalyticsCallback(@JvmField val continuation: Continuation<Any?>) {
    fun fail(message: String) {
        continuation.resumeWithException(IllegalStateException(message))
    }

    fun succeed(value: Any?) {
        continuation.resume(value)
    }

    /** The first-install record the incentive check reads. */
    @JvmField
    var installRecord: Any? = null
}
