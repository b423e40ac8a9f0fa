// Stand-in for the session-replay SDK's telemetry value store (not served): custom values by key, as SdkBootstrap records them.
package app.replay3

import app.telemetry.event.MetricValue
import logging2.Logger

class EventStore {
    val values = LinkedHashMap<String, MetricValue>()
    val logger = Logger("TelemetryEventStore")
}
