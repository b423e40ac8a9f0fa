// Stand-in for Datadog's safe file helpers (dd-sdk-android is not served).
package storage

import corelogging.CoreLogger
import java.io.File

object FileOperations {
    /** Creates dir and its parents; a SecurityException is logged and reported as false. */
    @JvmStatic
    fun createDirectories(dir: File, logger: CoreLogger?): Boolean = try {
        dir.mkdirs()
    } catch (e: SecurityException) {
        logger?.log(6, listOf(logapi.LogTarget.MAINTAINER), { "Unable to create directories $dir" }, e, emptyMap())
        false
    }
}
