// Stand-in for the session-replay SDK's delayed event poster (not served): runs a task on its handler after the delay, a newer post replacing a pending one.
package app.replay3

import android.os.Handler
import app.version.BitmapCompressor

class EventUploader(val lock: BitmapCompressor, val handler: Handler, val delay: Long) {
    fun schedule(task: Runnable, delay: Long) {
        handler.removeCallbacks(task)
        handler.postDelayed(task, delay)
    }
}
