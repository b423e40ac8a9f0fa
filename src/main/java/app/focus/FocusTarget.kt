package app.focus

import app.node.NodeOwner

/** A node that can take focus; [state] is its committed focus state. */
class FocusTarget(@JvmField var owner: NodeOwner?) {
    @JvmField
    var state: FocusStateValue = FocusStateValue.Inactive
}
