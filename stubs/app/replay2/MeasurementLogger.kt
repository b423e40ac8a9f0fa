// Stands in for Datadog session replay's stored resource hashes entry (not served).
package app.replay2

class MeasurementLogger(@JvmField val lastUpdateDateNs: Long, @JvmField val resourceHashes: List<String>)
