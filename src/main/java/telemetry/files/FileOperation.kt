/*
 * Wraps one java.io.File query or action per operation code so it can be passed as a (File) ->
 * Any? function. Codes 0 to 5 map to fixed calls, and every other code, including MKDIRS's 6, runs
 * mkdirs. The companion holds one shared instance per code.
 */
package telemetry.files

import java.io.File

internal class FileOperation(
    private val operation: Int
) : (File) -> Any? {

    override fun invoke(p1: File): Any? {
        return when (operation) {
            0 -> p1.canRead()
            1 -> p1.canWrite()
            2 -> p1.delete()
            3 -> p1.exists()
            4 -> p1.isDirectory()
            5 -> p1.length()
            else -> p1.mkdirs()
        }
    }

    companion object {
        val CAN_READ = FileOperation(0)
        val CAN_WRITE = FileOperation(1)
        val DELETE = FileOperation(2)
        val EXISTS = FileOperation(3)
        val IS_DIRECTORY = FileOperation(4)
        val LENGTH = FileOperation(5)
        val MKDIRS = FileOperation(6)
    }
}
