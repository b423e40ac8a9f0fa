// Stand-in for the realtime database's listen-response callback (firebase-database internals, not served):
// forwards the outcome to the completion callback.
package listeners

class ListenCallbackAdapter(private val kind: Int, private val owner: Any?, private val onComplete: database.ListenCallback?) :
    database.ListenCallback {
    override fun onListenComplete(status: String?, errorMessage: String?) {
        onComplete?.onListenComplete(status, errorMessage)
    }
}
