// Stand-in for the session-replay SDK's telemetry subscribers (not served): each receives the finished telemetry report; the remote one queues it for sending, the local one keeps the last one.
package app.replay3

import app.device.AppContextInfo
import org.json.JSONObject

interface TelemetrySubscriber {
    fun onReport(report: JSONObject)
}

class TelemetryRemoteSubscriber(val environment: AppContextInfo?, val configuration: JSONObject) : TelemetrySubscriber {
    val pending = ArrayList<JSONObject>()

    @Synchronized
    override fun onReport(report: JSONObject) {
        pending.add(report)
    }
}

class TelemetryLocalSubscriber(val environment: AppContextInfo?, val configuration: JSONObject) : TelemetrySubscriber {
    @Volatile var lastReport: JSONObject? = null

    override fun onReport(report: JSONObject) {
        lastReport = report
    }
}
