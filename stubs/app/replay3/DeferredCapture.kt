// Stand-in for the session-replay SDK's pending window capture (not served): completes once with a result or a failure message, and waiters block until then.
package app.replay3

import java.util.concurrent.CountDownLatch

class DeferredCapture {
    private val done = CountDownLatch(1)
    @Volatile var result: Any? = null
    @Volatile var error: String? = null

    fun complete(value: Any?) {
        result = value
        done.countDown()
    }

    fun fail(message: String) {
        error = message
        done.countDown()
    }

    fun await(): Any? {
        done.await()
        return result
    }
}
