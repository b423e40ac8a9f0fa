// Stand-in for the FIDO2 client's register-result callback (an inner class of play-services-fido that the service calls back): hands the status and pending intent to the task.
package fido

import android.app.PendingIntent
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource

class FidoResultCallback(private val source: TaskCompletionSource<*>) : com.google.android.gms.internal.fido.zzq() {
    @Suppress("UNCHECKED_CAST")
    override fun zzb(status: Status, intent: PendingIntent?) {
        TaskUtil.setResultOrApiException(status, intent, source as TaskCompletionSource<PendingIntent?>)
    }
}
