// Stand-in for the crash reporter's stream helpers (firebase-crashlytics' CommonUtils, not served).
package streams

import android.util.Log
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

object StreamUtils {
    /** The stream's whole content as UTF-8 text. */
    @JvmStatic
    fun readToString(stream: InputStream?): String = stream?.bufferedReader(Charsets.UTF_8)?.readText() ?: ""

    /** Closes the stream; a failure is only logged with the message. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
