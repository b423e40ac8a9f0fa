// Stands in for Crashlytics' feature flag settings (not served).
package app.settings

class FeatureFlags(@JvmField val collectReports: Boolean, @JvmField val collectAnrs: Boolean, @JvmField val collectBuildIds: Boolean)
