// Stands in for the document renderer's output settings (library not served): the scale mode, its scale and the
// largest size a rendered page may keep.
package rendering

import android.graphics.Point

class RenderSettings(@JvmField val mode: Int, @JvmField val scale: Float, @JvmField val maxSize: Point)
