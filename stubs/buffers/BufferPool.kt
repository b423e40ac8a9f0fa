// Stand-in for a library's byte-buffer pool (not served): keeps up to maxCount buffers of bufferSize bytes.
package buffers

class BufferPool(private val bufferSize: Int, private val maxCount: Int) {
    private val free = ArrayDeque<ByteArray>()

    @Synchronized
    fun take(): ByteArray = free.removeFirstOrNull() ?: ByteArray(bufferSize)

    @Synchronized
    fun recycle(buffer: ByteArray) {
        if (buffer.size == bufferSize && free.size < maxCount) free.addLast(buffer)
    }
}
