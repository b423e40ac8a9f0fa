package app.safety

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the capture code from breaking the app: a failure in it is logged instead of thrown, and
 * capture can be switched off as a whole.
 */
object ErrorGuard {
    @JvmField
    val disabled = AtomicBoolean(false)

    @JvmStatic
    fun report(e: Throwable) {
        Log.e("ErrorGuard", "Capture failed; the event was dropped", e)
    }
}
