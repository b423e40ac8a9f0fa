/*
 * Supplies a view's outline by kind: kind 0 copies an Outline taken from the ViewLayer, and every
 * other kind uses the view's full bounds with zero alpha.
 */
package app.quarara.lifecycle

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.compose.ui.platform.ViewLayer

class OutlineProvider(val kind: Int) : ViewOutlineProvider() {
  override fun getOutline(view: View, outline: Outline) {
    when (kind) {
      0 -> { val outline2 = (view as ViewLayer).e.b()
        // Throws NullPointerException when the layer yields no outline.
        outline.set(outline2!!) }
      1 -> { outline.setRect(0, 0, view.width, view.height)
        outline.setAlpha(0.0f) }
      else -> { outline.setRect(0, 0, view.width, view.height)
        outline.setAlpha(0.0f) }
    }
  }
}
