// Stand-in for an unserved SDK's WebView message bridge, under the decompiled short name: a(type, message) hands a
// typed message from the page to the handlers registered for that type.
package Gd

import org.json.JSONObject

class f_2 {
    companion object {
        @JvmField val handlers = HashMap<String, (JSONObject) -> Unit>()

        @JvmStatic fun a(type: String, message: JSONObject) {
            handlers[type]?.invoke(message)
        }
    }
}
