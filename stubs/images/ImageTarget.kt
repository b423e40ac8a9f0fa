// Stand-in for the image loader's load target (coil's Target, not served).
package images

import android.graphics.drawable.Drawable

interface ImageTarget {
    fun onStart(drawable: Drawable?)
    fun onError(drawable: Drawable?)
    fun onSuccess(drawable: Drawable)
}
