// Stand-in for the session-replay SDK's batch buffer (not served): text batches kept by id, appended to or replaced.
package app.version

class BatchBuffer {
    private val batches = HashMap<String, StringBuilder>()

    @Synchronized
    fun write(id: String, text: String, append: Boolean) {
        val batch = batches.getOrPut(id) { StringBuilder() }
        if (!append) batch.setLength(0)
        batch.append(text)
    }

    @Synchronized
    fun readLines(id: String): List<String> = batches[id]?.toString()?.split("\n")?.filter { it.isNotEmpty() } ?: emptyList()
}
