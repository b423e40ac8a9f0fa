/*
 * Receives port messages, parses non-empty JSON data into a method name and an args array, and
 * passes them to JsBridgeInvoker.invokeJsMethod against jsInterface; messages that fail to parse
 * are logged and dropped.
 */
package app.tracking.webview

import app.tracking.replay.JsBridgeInterface

import android.os.Build
import android.text.TextUtils
import android.webkit.WebMessage
import android.webkit.WebMessagePort

import org.json.JSONException
import org.json.JSONObject

/**
 * A callback to handle messages from JavaScript.
 */
internal class JsMessageCallback(private val jsInterface: JsBridgeInterface) : WebMessagePort.WebMessageCallback() {

    override fun onMessage(
        port: WebMessagePort,
        message: WebMessage?,
    ) {
        super.onMessage(port, message)
        // Null messages are ignored.
        message?.let { msg ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val data = msg.data
                if (!TextUtils.isEmpty(data)) {
                    try {
                        val jsonObject = JSONObject(data)
                        // A missing "method" or "args" key, or a non-array args value, throws
                        // JSONException and lands in the catch below.
                        val methodName = jsonObject.getString("method")
                        val argsArray = jsonObject.getJSONArray("args")
                        JsBridgeInvoker.invokeJsMethod(methodName, argsArray, jsInterface)
                    } catch (e: JSONException) {
                        JsBridgeInvoker.logger.error(e.message)
                    }
                }
            }
        }
    }
}
