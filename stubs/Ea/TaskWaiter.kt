// Stand-in for the crash SDK's task wait (Firebase Crashlytics is not served): waits for a task even on the main thread, up to a few seconds.
package Ea

import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object TaskWaiter {
    @JvmStatic
    fun awaitEvenIfOnMainThread(task: Task<*>): Any? {
        val latch = CountDownLatch(1)
        task.addOnCompleteListener(Executor { it.run() }) { latch.countDown() }
        if (!latch.await(4, TimeUnit.SECONDS)) throw TimeoutException()
        if (task.isSuccessful) return task.result
        throw task.exception ?: IllegalStateException("task failed")
    }
}
