// Stand-in for facebook-login's internal PKCE helper (internal API of the served library).
package pkce

import android.util.Base64
import java.security.MessageDigest

object PkceUtils {
    private val VERIFIER = Regex("^[-._~A-Za-z0-9]{43,128}$")

    @JvmStatic
    fun isValidCodeVerifier(codeVerifier: String?): Boolean = codeVerifier != null && VERIFIER.matches(codeVerifier)

    /** The S256 challenge: base64url of the verifier's SHA-256, without padding. */
    @JvmStatic
    fun generateCodeChallenge(codeVerifier: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
        return Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
