// Stand-in for a library's cancellable job handle (not served).
package tasks

interface CancellableJob {
    fun cancel()
}
