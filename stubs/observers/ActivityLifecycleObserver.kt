// Stand-in for Firebase Messaging's activity-lifecycle callbacks (firebase-messaging is not served): handleIntent
// keeps the extras of the intent an activity was started with, the notification data it opened with.
package observers

import android.content.Intent
import android.os.Bundle

object ActivityLifecycleObserver {
    @JvmField
    var lastOpenedExtras: Bundle? = null

    @JvmStatic
    fun handleIntent(intent: Intent?) {
        intent?.extras?.let { lastOpenedExtras = it }
    }
}
