/*
 * Supplies a `PendingJobRunner` on demand by forcing one of two `Lazy` properties on a
 * `ServiceHandler`, picked by `apiSurfaceIndex`.
 */
package app.lazy

import app.jobs.PendingJobRunner
import app.util.ServiceHandler

@Suppress("unused", "RedundantSuppression")
internal class LazyBindingProvider(
    private val reflectionTool: ServiceHandler,
    private val apiSurfaceIndex: Int
) : Function0<PendingJobRunner> {

    override fun invoke(): PendingJobRunner {
        return when (apiSurfaceIndex) {
            // Indices 0 and 2 read `secondRunner`, while 1 and any other value read `firstRunner`.
            0 -> (reflectionTool.secondRunner as Lazy<*>).value as PendingJobRunner
            1 -> (reflectionTool.firstRunner as Lazy<*>).value as PendingJobRunner
            2 -> (reflectionTool.secondRunner as Lazy<*>).value as PendingJobRunner
            else -> (reflectionTool.firstRunner as Lazy<*>).value as PendingJobRunner
        }
    }
}
