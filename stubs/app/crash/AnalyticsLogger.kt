// Stands in for Crashlytics' analytics event logger interface (not served).
package app.crash

import android.os.Bundle

interface AnalyticsLogger {
    fun onAnalyticsEvent(bundle: Bundle?)
}
