// Stand-in for Heap's queued dispatcher task (Heap's Android SDK is not served).
package dispatch

class QueuedTask(private val task: Runnable) : Runnable {
    override fun run() = task.run()
}
