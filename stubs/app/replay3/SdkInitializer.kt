// Stand-in for the session-replay SDK's initializer state (not served): its set-up dispatcher, logger and the readiness it signals.
package app.replay3

import kotlinx.coroutines.Dispatchers
import logging2.Logger

object SdkInitializer {
    @JvmField val dispatcher = Dispatchers.Default
    @JvmField val logger = Logger("SdkInitializer")
    @JvmField @Volatile var started = false
    private val readyListeners = ArrayList<() -> Unit>()

    @JvmStatic
    @Synchronized
    fun onReady(listener: () -> Unit) {
        readyListeners.add(listener)
    }

    @JvmStatic
    @Synchronized
    fun notifyReady() {
        for (listener in readyListeners) listener()
    }
}
