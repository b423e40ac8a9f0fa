package app.callbacks2

import com.google.android.gms.tasks.OnFailureListener

/** Told when a second-factor sign-in fails. Kind 11: target is the login's ForwardingListener, which shows the error. */
class MultiFactorCallback(@JvmField val target: Any?, @JvmField val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        (target as ForwardingListener).onFailure(e)
    }
}
