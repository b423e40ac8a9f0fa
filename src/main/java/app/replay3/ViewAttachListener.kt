package app.replay3

import android.view.View

/** Told when a tracked view is added to ([attached] true) or removed from an attached-view list. */
fun interface ViewAttachListener {
    fun onAttachChanged(view: View, attached: Boolean)
}
