// Stand-in for the content-info view contract as the decompiled code names it (AndroidX core's own is package-private):
// the wrapped ContentInfo (w), its clip (b), source and flags (o).
package X5

import android.content.ClipData
import android.view.ContentInfo

interface F2_2 {
    fun b(): ClipData
    fun getSource(): Int
    fun o(): Int
    fun w(): ContentInfo
}
