package helpers

/**
 * Answer of a custom-token request: the token, or the error text.
 */
interface TokenCallback {
    fun onSuccess(customToken: String)

    fun onFailure(error: String)
}
