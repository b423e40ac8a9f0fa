// Stand-in for an unserved SDK's logger: error(message, attributes, error) logs an error.
package vd

import android.util.Log

object Logger {
    @JvmStatic fun error(message: String, attributes: Map<String, Any?>?, error: Throwable?) {
        Log.e("WebViewBridge", message + (attributes ?: ""), error)
    }
}
