// Stand-in for the session-replay SDK's replay batch writer (not served): collects the encoded replay batches written to it.
package app.quarara

class ReplayBatchWriter {
    val batches = ArrayList<ByteArray>()

    @Synchronized
    fun write(batch: ByteArray) {
        batches.add(batch)
    }
}
