// Stands in for the Datadog SDK's context receiver (not served), under its shortened name.
package L8

interface SessionListener {
    fun onDatadogContextChanged(datadogContext: j6.DatadogContext, hasReplay: Boolean, callback: ((Any?) -> Any?)?)
}
