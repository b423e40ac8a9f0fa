// Stand-in for the switch widget's track-drawable copier (the UI library's internals, not accessible).
package imagetarget

import android.content.res.Resources
import android.graphics.drawable.Drawable

interface DrawableHolder {
    fun copyTrackDrawable(drawable: Drawable, resources: Resources): Drawable?
}
