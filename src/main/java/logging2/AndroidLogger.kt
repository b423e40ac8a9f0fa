/*
 * Forwards each logging call to android.util.Log at the matching priority and returns Log's result
 * unchanged. The FrameListener lifecycle callbacks are accepted but do nothing.
 */
package logging2

import android.util.Log
import rendering.FrameListener

/**
 * Logger implementation that forwards all log calls to Android's Log.
 */
class AndroidLogger : LogBackend, FrameListener {
    override fun warn(tag: String, msg: String): Int {
        return Log.w(tag, msg)
    }

    /**
     * Only a RuntimeException can be attached here, while the error and debug variants accept any
     * Throwable.
     */
    override fun warnWithException(tag: String, msg: String, e: RuntimeException): Int {
        return Log.w(tag, msg, e)
    }

    override fun error(tag: String, msg: String): Int {
        return Log.e(tag, msg)
    }

    override fun errorWithThrowable(tag: String, msg: String, tr: Throwable): Int {
        return Log.e(tag, msg, tr)
    }

    override fun debug(tag: String, msg: String): Int {
        return Log.d(tag, msg)
    }

    override fun debugWithThrowable(tag: String, msg: String, e: Throwable): Int {
        return Log.d(tag, msg, e)
    }

    override fun info(tag: String, msg: String): Int {
        return Log.i(tag, msg)
    }

    override fun publicLog(msg: String): Int {
        // Always logs at info priority under the fixed tag "CSLIB", whatever the caller's context.
        return Log.i("CSLIB", msg)
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }
}
