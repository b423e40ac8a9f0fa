// Stands in for Heap's SDK logger (Heap's Android SDK is not served): writes to logcat.
package heaplog

import android.util.Log

object SourceLog {
    @JvmField
    val sink: (Int, String, Throwable?) -> Unit = { priority, message, throwable ->
        Log.println(priority, "Heap", if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }

    // mask bits that are set leave source (2) or throwable (4) unset.
    @JvmStatic
    fun debug(message: String, source: String?, throwable: Throwable?, mask: Int) {
        val from = if (mask and 2 == 0 && source != null) "[$source] " else ""
        sink(Log.DEBUG, from + message, if (mask and 4 == 0) throwable else null)
    }
}
