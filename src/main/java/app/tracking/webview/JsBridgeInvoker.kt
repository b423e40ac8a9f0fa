package app.tracking.webview

import app.tracking.replay.JsBridgeInterface
import app.tracking.replay.logError

import android.webkit.JavascriptInterface

import org.json.JSONArray
import org.json.JSONObject

/**
 * A helper class to invoke methods from the JavaScript bridge.
 */
internal class JsBridgeInvoker {

    companion object {
        // Marker the JavaScript side sends in place of null
        private const val NULL_REPLACEMENT_TOKEN = "__CS_NULL__"

        internal val logger by lazy(BridgeLoggerProvider)

        /**
         * Invokes a method on the JavaScript interface.
         *
         * @param methodName The name of the method to call.
         * @param jsonArgs The arguments for the method.
         * @param jsInterface The JavaScript interface instance.
         */
        fun invokeJsMethod(
            methodName: String,
            jsonArgs: JSONArray,
            jsInterface: JsBridgeInterface,
        ) {
            // Only public methods marked with @JavascriptInterface can be called. The first one
            // whose name matches is used, whatever its argument count, and an unknown name is
            // silently ignored.
            val method = jsInterface.javaClass.methods.find {
                it.name == methodName && it.isAnnotationPresent(JavascriptInterface::class.java)
            } ?: return
            val args = Array(jsonArgs.length()) { index ->
                jsonArgs[index].let {
                    // Both the marker string and JSON null arrive as Kotlin null.
                    if (it == NULL_REPLACEMENT_TOKEN || it == JSONObject.NULL) {
                        null
                    } else {
                        it
                    }
                }
            }
            method.isAccessible = true
            try {
                method.invoke(jsInterface, *args)
            } catch (exception: Exception) {
                logError(logger, "Error while invoking method", exception)
            }
        }
    }
}
