package app.quarara.lifecycle

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView

/** Zero-argument callback on [view] whose work is selected by [kind]. */
class MotionEventLambda(
    val view: AndroidComposeView,
    val kind: Int
) : () -> Any? {
  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        val event = view.E2
        if (event != null) {
          val actionMasked = event.actionMasked
          // Only hover move and hover enter record the time and post the callback; other actions
          // do nothing.
          if (actionMasked == MotionEvent.ACTION_HOVER_MOVE || actionMasked == MotionEvent.ACTION_HOVER_ENTER) {
            view.F2 = SystemClock.uptimeMillis()
            view.post(view.I2)
          }
        }
        return Unit
      }
      else -> return AndroidComposeView.c(view)
    }
  }
}
