package app.sso

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import app.R
import app.callbacks.TraceHeaderHolder
import app.listeners.AppLogger
import app.verification.OnVerifiedCallback
import com.google.android.libraries.identity.googleid.GetGoogleIdOption

/** Google sign-in through the credential manager. */
object GoogleSsoHelper {

    /**
     * Asks for a Google ID token credential; with [authorizedOnly] only accounts that signed in
     * before are offered, and a missing credential is asked for once more with all accounts.
     */
    @JvmStatic
    fun requestCredential(context: Context?, authorizedOnly: Boolean, callback: OnVerifiedCallback) {
        val option = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(authorizedOnly)
            .setServerClientId(context!!.getString(R.string.default_web_client_id))
            .build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        GoogleCredentialManager().getCredentialAsync(
            context, request, null, ContextCompat.getMainExecutor(context),
            TraceHeaderHolder(callback, authorizedOnly, context, 1)
        )
    }

    @JvmStatic
    fun reportError(e: GetCredentialException, callback: OnVerifiedCallback) {
        AppLogger.logError(e)
        callback.onFailure(e)
    }
}
