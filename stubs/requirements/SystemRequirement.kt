// Stands in for Datadog session replay's device requirement checks (dd-sdk-android-session-replay is
// not served): CPU cores counted in /sys/devices/system/cpu/, total memory read from /proc/meminfo.
package requirements

import java.io.File

interface SystemRequirement {
    fun isMet(): Boolean

    fun key(): String

    fun stat(): Any
}

class CpuRequirement(private val minCores: Int = 2) : SystemRequirement {
    override fun stat(): Int = File("/sys/devices/system/cpu/").listFiles { f -> f.name.matches(Regex("cpu[0-9]+")) }?.size ?: 0

    override fun isMet(): Boolean = stat() >= minCores

    override fun key(): String = "cpu"
}

class MemoryRequirement(private val minMb: Long = 1024) : SystemRequirement {
    override fun stat(): Long {
        val line = try {
            File("/proc/meminfo").readLines().firstOrNull { it.startsWith("MemTotal:") }
        } catch (e: java.io.IOException) {
            null
        }
        return (line?.filter { it.isDigit() }?.toLongOrNull() ?: 0L) / 1024
    }

    override fun isMet(): Boolean = stat() >= minMb

    override fun key(): String = "ram"
}
