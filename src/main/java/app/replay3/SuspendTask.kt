/*
 * Runs one of two actions inside a coroutine, chosen by variant. Variant 0 runs a config task with
 * the view model's switch config provider on the main dispatcher. Any other value clears the
 * auto-capture scan flag and, if a debounce job is pending, detaches it and hands it to a runner
 * on the main dispatcher.
 */
package app.replay3

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuspendTask(
    private val viewModel: OverlayViewModel,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val switchConfigProvider = viewModel.switchConfigProvider
                withContext(Dispatchers.Main, MainThreadConfigTask(switchConfigProvider, null))
            }

            else -> {
                val autoCaptureHandler = viewModel.autoCaptureHandler
                (autoCaptureHandler.scanState.value as AtomicBoolean).set(false)
                val job = autoCaptureHandler.scanDebounceJob
                if (job != null) {
                    // The field is set to null before the suspending call, so from then on the job
                    // is held only in the local variable.
                    autoCaptureHandler.scanDebounceJob = null
                    withContext(Dispatchers.Main, PendingJobRunner(job, null, 6))

                }


            }
        }
    }
}
