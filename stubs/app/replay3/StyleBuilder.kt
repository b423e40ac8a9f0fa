// Stand-in for the session-replay SDK's view style builder (not served): a view's size, position, depth and looks, written as the style JSON.
package app.replay3

import org.json.JSONObject

class StyleBuilder(
    val width: Int = 0,
    val height: Int = 0,
    val x: Int = 0,
    val y: Int = 0,
    val z: Float = 0f,
) {
    var visible: Boolean = true
    var bitmap: Any? = null
    var backgroundColor: String? = null
    var alpha: Float = 1.0f
    var included: Boolean? = null

    fun build(): JSONObject = toJson()

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("width", width)
        json.put("height", height)
        json.put("x", x)
        json.put("y", y)
        json.put("z", z.toDouble())
        json.put("visibility", if (visible) "visible" else "invisible")
        json.put("alpha", alpha.toDouble())
        bitmap?.let { json.put("bmp", it) }
        backgroundColor?.let { json.put("bg", it) }
        included?.let { json.put("included", it) }
        return json
    }
}
