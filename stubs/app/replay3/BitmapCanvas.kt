// Stand-in for the session-replay SDK's screenshot bitmap holder (not served): a bitmap and a canvas drawing into it, resized on demand.
package app.replay3

import android.graphics.Bitmap
import android.graphics.Canvas

class BitmapCanvas(width: Int, height: Int) {
    var bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        private set
    val canvas: Canvas = Canvas(bitmap)

    /** Gives the holder a fresh bitmap of the new size, unless it already has that size. */
    fun resize(width: Int, height: Int) {
        if (width <= 0 || height <= 0 || (bitmap.width == width && bitmap.height == height)) return
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
    }
}
