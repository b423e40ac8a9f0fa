// Stands in for an SDK's storage directory provider interface (not served).
package app.storage

import java.io.File

interface DirectoryProvider {
    fun getCacheDir(flag: Boolean): File?

    fun getFilesDir(): File?
}
