// Stand-in for appcompat's ToolbarActionBar state (its toolbar and window callback are not public in the served appcompat).
package appcompat

import android.view.Window
import androidx.appcompat.widget.Toolbar

class ToolbarActionBar(@JvmField val decorToolbar: DecorToolbar, @JvmField val windowCallback: Window.Callback) {
    class DecorToolbar(@JvmField val toolbar: Toolbar)
}
