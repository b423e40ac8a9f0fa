// Stand-in for the realtime database's auth-token provider contract (firebase-database internals, not served).
package auth

interface TokenCompletionListener {
    fun onSuccess(token: String?)

    fun onError(error: String?)
}

interface AuthTokenProvider {
    fun fetchAuthToken(forceRefresh: Boolean, callback: TokenCompletionListener)
}
