// Stands in for Datadog's internal logger targets (dd-sdk-android is not served).
package logapi

enum class LogTarget { USER, MAINTAINER, TELEMETRY }
