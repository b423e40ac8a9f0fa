package app.security

import android.util.Base64

/** Turns a credential into the text form kept in preferences, so that ':' can join two of them. */
object CredentialCodec {
    @JvmStatic
    fun encode(value: String): String? = Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
