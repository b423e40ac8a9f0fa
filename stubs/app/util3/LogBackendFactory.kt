// Stand-in for the session-replay SDK's log-backend factory (not served): every level logs through Android's Log.
package app.util3

import logging2.AndroidLogger
import logging2.LogBackend

object LogBackendFactory {
    @JvmStatic
    fun create(level: Int): LogBackend = AndroidLogger()
}
