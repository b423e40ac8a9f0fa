package app.credentials

/** Told when the saved sign-in credentials were stored or removed. */
fun interface CredentialListener {
    fun onCredentialsChanged()
}
