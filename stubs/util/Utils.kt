// Stand-in for SDK helper functions merged into one class (the image loader's bitmap size, the monitoring
// SDK's log call with defaults); neither library is served.
package util

import android.graphics.Bitmap
import internallogging.DefaultLogger
import logapi.LogTarget

object Utils {
    /** The bytes the bitmap takes in memory. */
    @JvmStatic
    fun allocationSize(bitmap: Bitmap): Int = bitmap.allocationByteCount

    /** Logs the message at level (android.util.Log levels); flag and mask are the caller's defaults. */
    @JvmStatic
    fun log(logger: DefaultLogger, level: Int, target: LogTarget, message: () -> String, throwable: Throwable?, flag: Boolean, mask: Int) {
        logger.log(level, listOf(target), message, throwable, emptyMap())
    }
}
