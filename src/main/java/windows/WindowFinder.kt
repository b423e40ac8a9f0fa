package windows

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.Window

/** The window a view is shown in: its activity's window, or null for a view outside any activity. */
object WindowFinder {
    @JvmStatic
    fun findWindow(view: View): Window? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context.window
            context = context.baseContext
        }
        return null
    }
}
