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

    /** Where stored batch files go, and the most space they may take before the directory is cleared. */
    var directory: String = ""
    var maxSize: Long = 0
    val logger = logging.TaggedLogger("StoredBatchWriter")
    val fileStore = storage.FileStore()
    val counter = java.util.concurrent.atomic.AtomicInteger()
}
