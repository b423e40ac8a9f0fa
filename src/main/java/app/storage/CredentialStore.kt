package app.storage

import android.content.SharedPreferences
import app.credentials.CredentialListener

/** The preferences that hold the remembered sign-in credentials. */
class CredentialStore(@JvmField val prefs: SharedPreferences) {
    companion object {
        @JvmStatic
        fun notifyChanged(listener: CredentialListener?) {
            listener?.onCredentialsChanged()
        }
    }
}
