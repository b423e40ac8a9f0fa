// Stand-in for Crashlytics' settings HTTP request and response (firebase-crashlytics, not served).
package requests

class HttpRequest(@JvmField val url: String) {
    @JvmField
    val headers = HashMap<String, String>()
}
