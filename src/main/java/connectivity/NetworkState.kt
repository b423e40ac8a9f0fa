/*
 * The check asks the platform about the active network on every call and caches nothing, so each
 * answer reflects that moment.
 */
package connectivity

import android.app.ActivityThread
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Whether the device has a network with internet access right now.
 */
object NetworkState {
    @JvmStatic
    fun isOnline(): Boolean {
        // If there is no Application object yet, the device counts as offline.
        val app = ActivityThread.currentApplication() ?: return false
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, also means offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
