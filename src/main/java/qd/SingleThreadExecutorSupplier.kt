/*
 * Supplies a new single-thread executor on each call, used as ExecutorRunner's lazy initializer.
 */
package qd

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object SingleThreadExecutorSupplier : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()
}
