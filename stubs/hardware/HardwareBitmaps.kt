// Stand-in for the image loader's hardware bitmap check (the image loading library is not on the build).
package hardware

import android.graphics.Bitmap
import android.os.Build
import request.ImageRequest

object HardwareBitmaps {
    /** A hardware config is valid only when the request allows hardware bitmaps. */
    @JvmStatic
    fun isConfigValidForHardware(request: ImageRequest, config: Bitmap.Config): Boolean {
        if (Build.VERSION.SDK_INT < 26 || config != Bitmap.Config.HARDWARE) return true
        return request.allowHardware
    }
}
