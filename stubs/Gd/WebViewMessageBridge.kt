// Stand-in for an unserved SDK's WebView message bridge: dispatch(type, message) hands a typed message from the page
// to the handlers registered for that type.
package Gd

import org.json.JSONObject

class WebViewMessageBridge {
    companion object {
        @JvmField val handlers = HashMap<String, (JSONObject) -> Unit>()

        @JvmStatic fun dispatch(type: String, message: JSONObject) {
            handlers[type]?.invoke(message)
        }
    }
}
