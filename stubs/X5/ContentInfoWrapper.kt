// Stand-in for the content-info view contract (AndroidX core's own, ContentInfoCompat.Compat, is package-private): the
// wrapped ContentInfo, its clip, source and flags.
package X5

import android.content.ClipData
import android.view.ContentInfo

interface ContentInfoWrapper {
    fun getClip(): ClipData
    fun getSource(): Int
    fun getFlags(): Int
    fun getWrapped(): ContentInfo
}
