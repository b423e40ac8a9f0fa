package app.core5

import analytics.SuccessHandler
import android.net.Uri
import app.network.callbacks.TenantScreeningCallback
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

/**
 * Holder of two values whose meaning depends on [kind]; the constructor takes the owner first (kept in
 * secondary) and its argument second (kept in primary). Kind 14 answers the Plaid link an application
 * screen asked for (ApplyHomeScreen, submission id); kind 17 continues an identification upload
 * (LeasePreview, the uploaded file's reference) with the file's download URL.
 */
class MultiTypeHolder(@JvmField val kind: Int, @JvmField var secondary: Any?, @JvmField var primary: Any?) :
    TenantScreeningCallback, Continuation<UploadTask.TaskSnapshot, Task<Uri>> {

    constructor(kind: Int) : this(kind, null, null)

    // Kind 14: Link was left; the waiting dialog goes and the check marks show what is done.
    override fun onSuccess() {
        val screen = secondary as ApplyHomeScreen
        screen.logger.showDialog(screen, false, false, "", "", null)
        screen.updateCheckmarks()
    }

    // Kind 14: no link token or no income data; the renter may try the screening again.
    override fun onFailure() {
        val screen = secondary as ApplyHomeScreen
        screen.logger.showDialog(screen, false, false, "", "", null)
        screen.showRetryDialog(primary as String)
    }

    // Kind 14: the bank link was saved on the server.
    override fun onResult(str: String?, bool: Boolean?) {
        val screen = secondary as ApplyHomeScreen
        screen.logger.showDialog(screen, false, false, "", "", null)
        screen.updateCheckmarks()
    }

    // Kind 17: once the image is uploaded its download URL is read; SuccessHandler 4 sends it with the request.
    override fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri> {
        if (!task.isSuccessful) {
            throw task.exception!!
        }
        return (primary as StorageReference).downloadUrl.addOnSuccessListener(SuccessHandler(this, 4))
    }
}
