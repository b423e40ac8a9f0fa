// Stand-in for the session-replay SDK's light view snapshot (not served): one captured view and its children.
package app.viewlight

class SessionInfo(
    val id: String,
    val width: Int,
    val height: Int,
    val positionX: Int,
    val positionY: Int,
) {
    var bitmapId: String? = null
    var encodedBitmap: ByteArray? = null
    var backgroundColor: Int = 0
    var alpha: Float = 1.0f
    var visibility: Boolean = true
    var zIndex: Float = 0f
    var isWebView: Boolean = false
    var graphId: String? = null
    var graphValue: String? = null
    val children: MutableList<SessionInfo> = ArrayList()
}
