// Stand-in for the analytics measurement SDK's event logging interface (not served).
package measurement

import android.os.Bundle

interface EventLogger {
    fun logEvent(appId: String?, name: String?, bundle: Bundle?)
}
