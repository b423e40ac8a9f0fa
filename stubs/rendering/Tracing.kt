// Stands in for the document renderer's trace helper (library not served): a named section in the system trace.
package rendering

import android.os.Trace

object Tracing {
    @JvmStatic
    fun beginSection(name: String): String {
        Trace.beginSection(name)
        return name
    }

    @JvmStatic
    fun endSection(section: String) {
        Trace.endSection()
    }
}
