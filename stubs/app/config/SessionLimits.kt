// Stands in for Crashlytics' session settings (not served).
package app.config

class SessionLimits(@JvmField val maxCustomExceptionEvents: Int, @JvmField val collectAnrs: Boolean)
