// Stand-in for the session-replay SDK's application context holder (not served).
package appcontext

import android.content.Context

class ContextHolder(@JvmField val context: Context?) {
    companion object {
        @JvmField var instance: ContextHolder? = null
    }
}
