/*
 * Acts as the executor's rejection policy by handing the repository and a fixed queue-full message
 * to la.b_2.Y. The rejected runnable is neither run nor retried here.
 */
package telemetry.api

import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

/*
 * Handles Network Events rejected by the Executor.
 */
internal class RejectedEventHandler(
    private val networkClickListener: CallableClickListener,
) : RejectedExecutionHandler {
    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor?) {
        la.b_2.Y(
            networkClickListener.repository,
            "Network event rejected due to queue being full",
            null,
        )
    }
}
