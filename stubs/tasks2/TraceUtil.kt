// Stand-in for the session-replay SDK's timed-call helper (not served): runs the block and, for the sampled share of
// calls (rate in percent), logs how long it took.
package tasks2

import android.util.Log
import corelogging.CoreLogger
import kotlin.random.Random

object TraceUtil {
    @JvmStatic
    fun runTimed(logger: CoreLogger, callerClass: Class<*>, operationName: String, samplingRate: Float, block: () -> Any?): Any? {
        val start = System.nanoTime()
        val result = block()
        if (Random.nextFloat() * 100f < samplingRate) {
            Log.d(callerClass.simpleName, operationName + " took " + (System.nanoTime() - start) / 1000 + " us")
        }
        return result
    }
}
