// Stand-in for Crashlytics' settings HTTP response (firebase-crashlytics, not served).
package responses

class HttpResponse(@JvmField val code: Int, @JvmField val body: String?)
