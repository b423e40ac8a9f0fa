// Stand-in for Crashlytics' fetched app settings (firebase-crashlytics, not served).
package settings

class AppSettings(@JvmField val cacheDuration: Int = 3600)
