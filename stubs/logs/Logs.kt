// Stand-in for an SDK's log levels and log handler (the SDK's logging bridge internals, not served).
package logs

enum class LogLevel { NONE, VERBOSE, DEBUG, INFO, WARN, ERROR }

interface LogHandler {
    fun logMessage(level: LogLevel, message: String, tag: String?, throwable: Throwable?)
}
