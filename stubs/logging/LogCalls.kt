// Stands in for Datadog's internal logger call helpers (dd-sdk-android is not served).
package logging

import corelogging.CoreLogger
import logapi.LogTarget

object LogCalls {
    @JvmStatic
    fun log(logger: CoreLogger, level: Int, target: LogTarget, message: () -> String, throwable: Throwable?, onlyOnce: Boolean, mask: Int) {
        // onlyOnce is ignored, unlike Datadog, which logs such a message once.
        logger.log(level, listOf(target), message, throwable, emptyMap())
    }

    @JvmStatic
    fun logToTargets(logger: CoreLogger, level: Int, targets: List<LogTarget>, message: () -> String, throwable: Throwable?, onlyOnce: Boolean, properties: Map<String, Any?>?, mask: Int) {
        logger.log(level, targets, message, throwable, properties ?: emptyMap())
    }
}
