package app.ui.tracking

import app.replay3.ViewAttachListener

/** Owner of a mode-0 [AttachedViewList]: the listeners told of each view added or removed. */
class AttachListenerHolder {
    val listeners = ArrayList<ViewAttachListener>()
}
