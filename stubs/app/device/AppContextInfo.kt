// Stand-in for the session-replay SDK's application info (not served): the host application and its package details.
package app.device

import android.app.Application

class AppContextInfo(@JvmField val application: Application) {
    val packageName: String get() = application.packageName
    val versionName: String?
        get() = try {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
}
