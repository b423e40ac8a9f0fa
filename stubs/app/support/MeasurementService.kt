// Stands in for the upload-finished callback of Firebase Storage's download-URL task (not served).
package app.support

import android.net.Uri

interface MeasurementService {
    fun uploadProfilePhoto(uri: Uri?)
}
