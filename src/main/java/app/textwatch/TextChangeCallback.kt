package app.textwatch

import android.os.Handler
import android.os.Message
import android.widget.TextView
import app.capture.TextChangeCapture

/**
 * Receives the debounced message of a watched text field and records the field's change.
 */
class TextChangeCallback(
    private val textView: TextView,
    private val capture: TextChangeCapture
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        capture.captureTextChange(textView)
        return true
    }
}
