// Stand-in for the UI toolkit's pointer-input modifier node (Compose UI internals, not accessible).
package ui

/** Handles a pointer event; true when it used the event. */
interface ModifierNode {
    fun onPointerEvent(event: event.InternalEvent, isInBounds: Boolean): Boolean
}
