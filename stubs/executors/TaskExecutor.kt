// Stand-in for an SDK task executor and its result handler (not served).
package executors

import java.util.concurrent.Executor

class TaskExecutor(private val executor: Executor) {
    fun execute(task: Runnable) = executor.execute(task)
}
