/*
 * A suspend function object whose kind, fixed at construction, selects one of five jobs. Kinds 0
 * and 1 loop every 300 ms and emit CPU-percent or memory samples into the FlowCollector passed as
 * the receiver. Kinds 2 and 3 push one payload into a Loader's event channel or JSON flow. Any
 * other kind collects that JSON flow through a FlowContinuation wrapping a DispatchLambda. scope
 * and input hold whatever the kind expects and are cast without checks, so a mismatched
 * constructor surfaces as ClassCastException on invoke.
 */
package app.replay3

import android.os.Debug
import android.os.SystemClock
import app.core2.MemorySampler
import logging2.Logger
import app.events.EventPayload
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import org.json.JSONObject

internal class SamplingCoroutine private constructor(
    private val kind: Int,
    private val scope: Any?,
    private val input: Any?
) : suspend (Any?) -> Any? {

    /**
     * For the Loader kinds: the Loader becomes scope and the payload becomes input.
     */
    constructor(loader: Loader, input: Any?, kind: Int) : this(kind, loader, input)

    /**
     * For the sampling kinds: scope stays null and the monitor becomes input, later cast to
     * CpuMonitor or MemorySampler.
     */
    constructor(monitor: NamedProvider, kind: Int) : this(kind, null, monitor)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> sampleCpu(receiver as FlowCollector<Float?>)
            1 -> sampleMemory(receiver as FlowCollector<Float?>)
            2 -> pushNetwork()
            3 -> pushJson()
            else -> pushWithResult()
        }
        // The sampling loops end only when the context is no longer active, and the collecting
        // kind is typed Nothing, so it never reaches this return.
        return Unit
    }

    // Emits the total PSS divided by 1000 every 300 ms while the coroutine is active.
    private suspend fun sampleMemory(collector: FlowCollector<Float?>) {
        val monitor = input as MemorySampler
        while (currentCoroutineContext().isActive) {
            delay(300)
            // Refills the sampler's shared MemoryInfo in place, so the read below sees this
            // sample.
            Debug.getMemoryInfo(monitor.memoryInfo as Debug.MemoryInfo)
            // Integer division happens before toFloat, so the fraction is lost: 123456 gives
            // 123.0.
            val value = ((monitor.memoryInfo as Debug.MemoryInfo).totalPss / 1000).toFloat()
            collector.emit(value)
        }
    }

    // Emits the process CPU usage in percent every 300 ms while the coroutine is active.
    suspend fun sampleCpu(collector: FlowCollector<Float?>) {
        val monitor = input as CpuMonitor
        while (currentCoroutineContext().isActive) {
            delay(300)
            // Stays empty when the read fails or the line is empty, which sends the loop to the
            // -1.0f branch.
            var fields = arrayOf<String>()
            try {
                BufferedReader(FileReader(CpuMonitor.statFilePath)).use { reader ->
                    val line = reader.readLine()
                    if (line != null && line.isNotEmpty()) {
                        fields = line.split(" ").toTypedArray()
                    }
                }
            } catch (ex: IOException) {
                NorlaVoUtils.logError(monitor.usageFlowA.value as Logger, "Failed to read stat file", ex)
            }

            var currentCpuUsage: Float
            // Index 21 must exist, so at least 22 space-separated fields are needed; anything
            // shorter emits -1.0f.
            if (fields.size > 21) {
                val userSystemModeClockTicks = fields[13].toFloat()
                val userModeClockTicks = fields[14].toFloat()
                val systemModeClockTicks = fields[15].toFloat()
                val waitingForChildrenModeClockTicks = fields[16].toFloat()

                val totalCpuClockTicks = fields[21].toFloat()

                // Ticks from fields 13 to 16 are divided by the ticks-per-second value in
                // usageFlowB: 500 ticks at 100 per second gives 5.0 seconds.
                val totalCpuUsageInSeconds = (userSystemModeClockTicks + userModeClockTicks + systemModeClockTicks + waitingForChildrenModeClockTicks) / (monitor.usageFlowB.value as Long)
                // Elapsed realtime in seconds minus field 21 converted to seconds: 3600 s minus
                // 100000 ticks / 100 gives 2600 s.
                val currentWallTimeInSeconds = SystemClock.elapsedRealtime() / 1000f - totalCpuClockTicks / (monitor.usageFlowB.value as Long)

                // The change since the last sample is divided by the wall-time change, scaled to
                // percent and split across cores: 0.3 s of CPU over 0.3 s of wall time on 4 cores
                // gives 25.0.
                currentCpuUsage = ((totalCpuUsageInSeconds - monitor.previousCpuTime) / (currentWallTimeInSeconds - monitor.previousUptime) * 100) / Runtime.getRuntime().availableProcessors()

                // Kept on the monitor so the next iteration measures only the interval since this
                // sample.
                monitor.previousCpuTime = totalCpuUsageInSeconds
                monitor.previousUptime = currentWallTimeInSeconds
            } else {
                currentCpuUsage = -1.0f // CPU STAT = -1.0f
            }

            collector.emit(currentCpuUsage)
        }
    }

    suspend fun pushNetwork() {
        val loader = scope as Loader
        // Channel send suspends while the channel cannot accept the element.
        loader.eventChannel.send(input as EventPayload)
    }

    suspend fun pushJson() {
        val loader = scope as Loader
        val json = input as JSONObject
        loader.jsonEvents.emit(json)
    }

    suspend fun pushWithResult(): Nothing {
        val loader = scope as Loader
        val action = input as DispatchLambda
        // collect never returns normally here, since the function is typed Nothing, so each JSON
        // event goes to the FlowContinuation built from the action with kind 4 until the coroutine
        // is cancelled.
        loader.jsonEvents.collect(FlowContinuation(action, 4))
    }
}
