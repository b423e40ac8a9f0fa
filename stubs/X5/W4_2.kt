// Stands in for the session-capture SDK's result of a view bitmap capture (SDK not served), under its shortened name.
package X5

import android.graphics.Bitmap

class W4_2(@JvmField val bitmap: Bitmap?)
