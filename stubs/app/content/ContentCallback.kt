// Stands in for Facebook Login's graph "me" request callback (facebook-login is not served).
package app.content

import com.facebook.FacebookException
import org.json.JSONObject

interface ContentCallback {
    fun onCompleted(obj: JSONObject?)

    fun reportException(e: FacebookException?)
}
