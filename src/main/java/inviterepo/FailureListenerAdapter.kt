package inviterepo

import app.actions.ActionError
import com.google.android.gms.tasks.OnFailureListener

/** Hands a task's failure to [callback] as an ActionError with the exception's message. */
class FailureListenerAdapter(val callback: (Any?) -> Any?, val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback(ActionError(e.message))
    }
}
