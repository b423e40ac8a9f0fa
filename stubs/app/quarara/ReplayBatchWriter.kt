// Stand-in for the session-replay SDK's replay batch writer (not served): collects the encoded replay batches written to it.
package app.quarara

class ReplayBatchWriter {
    val batches = ArrayList<ByteArray>()
    /** The session's holder of its SessionController, once a session runs. */
    var sessionRef: Any? = null
    /** The FrameSender that sends the batches. */
    var writer: Any? = null
    var pendingCount: Long = 0

    @Synchronized
    fun write(batch: ByteArray) {
        batches.add(batch)
        pendingCount++
    }
}
