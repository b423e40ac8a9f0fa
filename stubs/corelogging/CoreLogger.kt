// Stands in for Datadog's internal logger (dd-sdk-android is not served).
package corelogging

import logapi.LogTarget

interface CoreLogger {
    fun log(level: Int, targets: List<LogTarget>, message: () -> String, throwable: Throwable?, properties: Map<String, Any?>)
}
