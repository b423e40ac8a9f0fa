// Stand-in for an SDK task that hands a result to its handler (not served).
package tasks

class HandlerTask(private val handler: handlers.ResultHandler, private val result: String?, private val kind: Int) : Runnable {
    override fun run() = handler.onResult(result)
}
