// Stand-in for the session-replay SDK's network info (not served): the connection the platform reports when it is built.
package validation

import android.content.Context
import android.net.ConnectivityManager

class InputValidationShowListener(context: Context) {
    class Connection(@JvmField val type: Int)

    /** 0 when there is no active network, else the platform's network type plus one. */
    @JvmField
    val connection: Connection = run {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        val info = manager?.activeNetworkInfo
        Connection(if (info == null || !info.isConnected) 0 else info.type + 1)
    }
}
