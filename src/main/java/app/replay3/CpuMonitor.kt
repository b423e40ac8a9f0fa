/*
 * Publishes, under the name "cpu", a flow of String-to-Float maps produced by SamplingCoroutine,
 * which is handed this monitor itself.
 */
package app.replay3

import android.os.Process
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CpuMonitor : NamedProvider {
    val usageFlowA: Lazy<Any?> = lazy(ModuleFactory.PERFORMANCE_DATA_STAT)
    val usageFlowB: Lazy<Any?> = lazy(ModuleFactory.CLOCK_TICKS_PER_SECOND)
    var previousCpuTime: Float = -1f
    var previousUptime: Float = -1f
    /**
     * Each collector runs a fresh SamplingCoroutine, because the flow {} block runs anew for every
     * collection.
     */
    val flow: Flow<Map<String, Float>> = flow { SamplingCoroutine(this@CpuMonitor, 0).invoke(this) }

    override fun flow(): Flow<Map<String, Float>> = flow

    companion object {
        /**
         * Stat file path for the current process id.
         */
        val statFilePath = "/proc/${Process.myPid()}/stat"
    }

    override fun getName(): String {
        return "cpu"
    }
}
