/*
 * Runs submitted blocks on one lazily created background thread and stops accepting them once
 * shutdownExecutor is called.
 */
package qd

import md.AppState
import md.Lifecycle

internal class ExecutorRunner : Lifecycle {

    // 1 runs blocks on the executor, 2 runs them directly on the calling thread
    val mode: Int = 1

    init {
        AppState.register(this)
    }

    val executor by lazy(SingleThreadExecutorSupplier)

    override fun shutdownExecutor() {
        if (mode == 1) {
            // Shutting down creates the executor if none has been made yet.
            synchronized(executor) {
                executor.shutdown()
            }
        }
    }

    fun run(block: () -> Unit) {
        when (mode) {
            1 -> synchronized(executor) {
                // Blocks submitted after shutdown are dropped without error.
                if (!executor.isShutdown) {
                    executor.execute(block)
                }
            }
            2 -> {
                if (AppState.isShutdown.get()) {
                    return
                }
                block()
            }
        }
    }
}
