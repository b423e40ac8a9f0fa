// Stand-in for the session-replay SDK's telemetry counter event (not served).
package app.telemetry.event

data class CounterIncrement(val name: String, val amount: Long)
