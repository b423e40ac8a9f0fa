// Stand-in for the session-replay SDK's gesture detector (not served): passes each touch on to its listener while one is set.
package app.replay3

import android.content.Context
import android.view.MotionEvent
import app.version.BitmapCompressor

class TouchGestureDetector(val context: Context, val lock: BitmapCompressor) {
    var listener: MotionEventListener? = null

    fun onTouchEvent(event: MotionEvent) {
        synchronized(lock) {
            listener?.onMotionEvent(event)
        }
    }
}
