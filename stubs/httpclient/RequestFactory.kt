// Stand-in for Crashlytics' HTTP request factory (firebase-crashlytics, not served).
package httpclient

class RequestFactory {
    fun buildHttpGetRequest(url: String): requests.HttpRequest = requests.HttpRequest(url)
}
