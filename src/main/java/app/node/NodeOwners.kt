package app.node

import app.focus.FocusTarget

object NodeOwners {

    /** The owner [node] is attached to; a detached node has none. */
    @JvmStatic
    fun requireOwner(node: FocusTarget): NodeOwner =
        node.owner ?: throw IllegalStateException("This node does not have an owner.")
}
