// Stand-in for an unserved SDK's logger, under the decompiled short name: h(message, attributes, error) logs an error.
package vd

import android.util.Log

object a_2 {
    @JvmStatic fun h(message: String, attributes: Map<String, Any?>?, error: Throwable?) {
        Log.e("WebViewBridge", message + (attributes ?: ""), error)
    }
}
