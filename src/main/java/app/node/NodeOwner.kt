package app.node

/** The window-level owner that nodes are attached to. */
interface NodeOwner {
    val focusOwner: Any
}
