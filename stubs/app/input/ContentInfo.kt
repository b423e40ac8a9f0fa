// Stands in for the content-info interface of AndroidX's keyboard-content support (private in androidx.core).
package app.input

import android.content.ClipDescription
import android.net.Uri

interface ContentInfo {
    val uri: Uri?
    val fallbackUri: Uri?
    val emptyValue: Any?

    fun getDescription(): ClipDescription?

    fun requestPermission()

    fun onDetached()
}
