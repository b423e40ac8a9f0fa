// Stands in for the session-capture SDK's result of a view bitmap capture (SDK not served).
package X5

import android.graphics.Bitmap

class ViewBitmapProviderResult(@JvmField val bitmap: Bitmap?)
