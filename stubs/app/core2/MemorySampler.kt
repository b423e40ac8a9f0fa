// Stand-in for the session-replay SDK's memory sampler (not served): the "ram" resource, sampled from the process's memory info.
package app.core2

import android.os.Debug
import app.replay3.NamedProvider
import app.replay3.SamplingCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MemorySampler(val kind: Int, val cached: Boolean) : NamedProvider {
    val memoryInfo = Debug.MemoryInfo()

    private val samples: Flow<Any?> = flow { SamplingCoroutine(this@MemorySampler, 1).invoke(this) }

    override fun flow(): Flow<Any?> = samples

    override fun getName(): String = "ram"
}
