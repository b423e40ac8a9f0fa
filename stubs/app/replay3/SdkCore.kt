// Stand-in for the session-replay SDK's telemetry core (not served): counts the events sent to it, times measurements and, on a flush, writes one report to the store.
package app.replay3

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import app.core2.GenericHolder
import app.device.AppContextInfo
import app.telemetry.event.CounterIncrement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging2.Logger
import org.json.JSONObject
import preferences.DeveloperSettingKey
import preferences.PreferencesStore

class SdkCore(
    val application: Application,
    val preferences: PreferencesStore,
    val lifecycleOwner: LifecycleOwner,
    val eventsFactory: GenericHolder,
    val eventStore: EventStore,
    val store: Store,
    val environment: AppContextInfo?,
    val configuration: JSONObject,
) {
    val logger = Logger("Telemetry")
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val eventChannel = MutableSharedFlow<Any?>(extraBufferCapacity = 64)
    val timeMeasurer = TimeMeasurer(logger)
    val telemetryState = TelemetryState()
    /** 0 before start, 1 running, 2 once the forced report was asked for. */
    var reportState = 0

    fun start() {
        reportState = 1
        scope.launch {
            eventChannel.collect { event ->
                if (event is CounterIncrement) {
                    synchronized(telemetryState) {
                        val counters = telemetryState.counters
                        counters.put(event.name, counters.optLong(event.name, 0L) + event.amount)
                    }
                }
            }
        }
    }

    class TimeMeasurer(val logger: Logger) {
        val startTimes = LinkedHashMap<String, Long>()
        val durations = LinkedHashMap<String, MutableList<Long>>()
    }

    class TelemetryState {
        val metrics = ArrayList<Any?>()
        val events = ArrayList<Any?>()
        var counters = JSONObject()
        var gauges = JSONObject()
        var timings = JSONObject()
        var attributes = JSONObject()
    }

    companion object {
        @JvmStatic
        fun flushWithReason(core: SdkCore, reason: String) {
            val state = core.telemetryState
            val timings = JSONObject()
            for ((key, list) in core.timeMeasurer.durations) timings.put(key, list.joinToString(","))
            val attributes = JSONObject(state.attributes.toString())
            for ((key, value) in core.eventStore.values) attributes.put(key, value.value)
            val report = JSONObject()
                .put("reason", reason)
                .put("counters", state.counters)
                .put("gauges", state.gauges)
                .put("timings", timings)
                .put("attributes", attributes)
            core.store.save(report)
            core.preferences.putBoolean(DeveloperSettingKey.TELEMETRY_IS_REPORT_SENT, true)
            core.preferences.putLong(DeveloperSettingKey.TELEMETRY_LAST_REPORT_SENT_TIME_STAMP, System.currentTimeMillis())
        }
    }
}
