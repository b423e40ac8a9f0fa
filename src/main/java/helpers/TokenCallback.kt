package helpers

import app.webview.StringResultCallback

/**
 * Answer of a custom-token request: the token, or the error text.
 */
interface TokenCallback : StringResultCallback {
    override fun onSuccess(customToken: String)

    override fun onFailure(error: String)
}
