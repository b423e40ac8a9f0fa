// Stand-in for the UI toolkit's hit-path node of one pointer-input modifier (Compose UI internals, not
// accessible).
package input

import collection.LongKeyMap
import event.InternalEvent
import layout.Coordinates
import pointer.NodeTree
import ui.ModifierNode

class HitNode(@JvmField val node: ModifierNode) : NodeTree(0) {
    @JvmField
    var keep = false

    @JvmField
    val pointerIds = ArrayList<Long>()

    override fun buildCache(changes: LongKeyMap<*>, coordinates: Coordinates, event: InternalEvent, isInBounds: Boolean): Boolean {
        val own = pointerIds.any { changes.containsKey(it) }
        return super.buildCache(changes, coordinates, event, isInBounds) || own
    }

    /** The node sees the event before its children. */
    fun dispatch(event: InternalEvent, isInBounds: Boolean): Boolean {
        var used = node.onPointerEvent(event, isInBounds)
        for (i in 0 until children.count) {
            used = (children.items[i] as HitNode).dispatch(event, isInBounds) || used
        }
        return used
    }

    /** The children see the event's final pass before the node. */
    fun dispatchFinal(event: InternalEvent): Boolean {
        var used = false
        for (i in 0 until children.count) {
            used = (children.items[i] as HitNode).dispatchFinal(event) || used
        }
        return node.onPointerEvent(event, true) || used
    }

    override fun cleanUp(event: InternalEvent) {
        pointerIds.removeAll { !event.changes.containsKey(it) }
        super.cleanUp(event)
    }
}
