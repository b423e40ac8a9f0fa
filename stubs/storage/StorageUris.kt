// Stand-in for the storage SDK's URL helpers and the crash reporter's file store (not served).
package storage

import android.net.Uri

object StorageUris {
    @JvmField
    val baseUri: Uri = Uri.parse("https://firebasestorage.googleapis.com/v0")

    /** Collapses repeated slashes and drops leading and trailing ones; null gives "". */
    @JvmStatic
    fun normalizeSlashes(path: String?): String =
        path?.split('/')?.filter { it.isNotEmpty() }?.joinToString("/") ?: ""
}

class FileStore {
    /** Deletes the file at the path; false when it could not be deleted. */
    fun deletePath(path: String): Boolean = java.io.File(path).delete()

    fun ensureDirectory(directory: String) {
        java.io.File(directory).mkdirs()
    }

    /** Writes the bytes to the path (appending when asked); the failure, or null when written. */
    fun write(path: String, append: Boolean, bytes: ByteArray): java.io.IOException? = try {
        java.io.FileOutputStream(path, append).use { it.write(bytes) }
        null
    } catch (e: java.io.IOException) {
        e
    }

    fun listFiles(directory: String): List<java.io.File> = java.io.File(directory).listFiles()?.toList() ?: emptyList()

    /** The space the files take, each rounded up to whole blocks. */
    fun totalSize(files: List<java.io.File>, blockSize: Long): Long =
        files.sumOf { (it.length() + blockSize - 1) / blockSize * blockSize }

    fun deleteRecursively(file: java.io.File): Boolean = file.deleteRecursively()
}
