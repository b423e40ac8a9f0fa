package inviterepo

import com.google.android.gms.tasks.OnSuccessListener

/** Hands a task's result to [handler]. */
class SuccessListenerAdapter<T>(val handler: (T) -> Unit, val kind: Int) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        handler(result)
    }
}
