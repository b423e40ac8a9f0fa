// Stands in for the builder interface behind androidx.core's ContentInfoCompat.Builder (private in the served
// androidx.core): one implementation per platform level builds the ContentInfoCompat.
package viewcompat

import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

interface ContentInfoBuilder {
    fun build(): ContentInfoCompat
    fun setFlags(flags: Int)
    fun setExtras(extras: Bundle?)
    fun setLinkUri(contentUri: Uri?)
}
