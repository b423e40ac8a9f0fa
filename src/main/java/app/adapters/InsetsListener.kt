package app.adapters

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a screen's root view clear of the system bars once the window draws behind them (SDK 35
 * and later): the bars' insets become the view's padding. kind 16 is the base activity's root view;
 * host and owner are the activity.
 */
class InsetsListener(
    kind: Int,
    host: Any?,
    owner: Any?,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
