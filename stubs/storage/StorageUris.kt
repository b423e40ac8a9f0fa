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

class FileStore
