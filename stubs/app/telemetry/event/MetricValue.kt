// Stand-in for the session-replay SDK's telemetry custom value (not served).
package app.telemetry.event

data class MetricValue(val key: String, val value: String)
