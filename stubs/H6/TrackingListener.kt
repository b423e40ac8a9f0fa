// Stands in for the Datadog SDK's record listener (not served), under its shortened name.
package H6

interface TrackingListener {
    fun onRecordReceived(context: D6.TaskResult?)

    fun onRecordSent(context: D6.TaskResult?)
}
