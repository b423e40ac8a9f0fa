// Stand-in for the session-replay SDK's recorder parts (not served): the small value holders and helpers the replay utilities build and read.
package app.replay3

import android.app.Activity
import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

/** The masking level asked for: 0 none, 1 text, 2 everything. */
class MaskLevelConfig(@JvmField val level: Int = 1)

/** The activity being recorded, held weakly. */
class ViewRef(activity: Activity?) {
    @JvmField val activityRef = WeakReference(activity)
}

/** A view bitmap, and whether it came from a pixel copy. */
class ViewBitmap(@JvmField val bitmap: Bitmap?, @JvmField val copied: Boolean)

/** A window bitmap that the bitmaps of single views are cut from, as base64 PNG. */
class CaptureResult(@JvmField val bitmap: Bitmap) {
    fun capture(x: Int, y: Int, width: Int, height: Int): String? {
        if (width <= 0 || height <= 0 || x < 0 || y < 0 || x + width > bitmap.width || y + height > bitmap.height) return null
        val part = Bitmap.createBitmap(bitmap, x, y, width, height)
        val out = ByteArrayOutputStream()
        part.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}

/** Start (inclusive) and end (exclusive) of a url inside a css text, and the url. */
data class CssUrlSpan(val start: Int, val end: Int, val url: String)

/** Resolves view paths; DispatchHolder's path description runs on it. */
class PathResolver

/** The default path of a touched view; its token is the path. */
class CryptoTransform(@JvmField var path: String) : TokenSupplier {
    override fun currentToken(): String = path
}

/** A web view's path followed by the path touched inside the page. */
class WebViewDescriptor(@JvmField val parent: CryptoTransform, @JvmField val touchPath: String) : TokenSupplier {
    override fun currentToken(): String = parent.path + "|webview|" + touchPath
}

class ScreenPoint(@JvmField val x: Int, @JvmField val y: Int)

class HeatmapPosition(@JvmField val heatmapId: String, @JvmField val point: ScreenPoint)

class DetailsHolder(@JvmField val position: HeatmapPosition) {
    override fun toString(): String = "{heatmapId=${position.heatmapId}, x=${position.point.x}, y=${position.point.y}}"
}

/** A touch read from a web page's message: its kind, where it landed and how it moved. */
class TouchPathDescriptor {
    @JvmField var type: Int = -1
    @JvmField var descriptor: TokenSupplier? = null
    @JvmField var distance: Double = 0.0
    @JvmField var velocity: Double = 0.0
    @JvmField var direction: Int = 0
    @JvmField var details: DetailsHolder? = null
}

/** Loads the replay settings from the preference store. */
class SettingsLoader(@JvmField val store: preferences.PreferencesStore) {
    fun fps(): Int = store.getInt(preferences.DeveloperSettingKey.DEVELOPER_SESSION_REPLAY_FPS_VALUE, 1)
    fun imageQuality(): Int = store.getInt(preferences.DeveloperSettingKey.DEVELOPER_SESSION_REPLAY_IMAGE_QUALITY_VALUE, 0)
}
