// Stand-in for the support chat SDK's wallpaper loader callbacks (intercom-sdk is not served).
package io.intercom.android.sdk.imageloader

object WallpaperLoader {
    @JvmStatic
    var current: android.graphics.drawable.Drawable? = null
        private set

    /** Loading started: the placeholder is shown. */
    @JvmStatic
    fun onLoadStarted(placeholder: android.graphics.drawable.Drawable?) {
        current = placeholder
    }

    /** Loading failed: the error drawable is shown. */
    @JvmStatic
    fun onLoadFailed(error: android.graphics.drawable.Drawable?) {
        current = error
    }

    /** Loading succeeded: the image is shown. */
    @JvmStatic
    fun onLoadSucceeded(imageView: android.widget.ImageView, result: android.graphics.drawable.Drawable) {
        current = result
        imageView.setImageDrawable(result)
    }
}
