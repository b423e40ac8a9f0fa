// Stand-in for the UI toolkit's tree of hit-tested pointer-input nodes (Compose UI internals, not accessible).
package pointer

import collection.LongKeyMap
import event.InternalEvent
import input.HitNode
import layout.Coordinates
import vector.ObjectVector

open class NodeTree(@JvmField val kind: Int) {
    @JvmField
    val children = ObjectVector()

    /** True when any child has a change for one of its pointers. */
    open fun buildCache(changes: LongKeyMap<*>, coordinates: Coordinates, event: InternalEvent, isInBounds: Boolean): Boolean {
        var changed = false
        for (i in 0 until children.count) {
            changed = (children.items[i] as HitNode).buildCache(changes, coordinates, event, isInBounds) || changed
        }
        return changed
    }

    /** Children no pointer runs through any more are dropped. */
    open fun cleanUp(event: InternalEvent) {
        var kept = 0
        for (i in 0 until children.count) {
            val child = children.items[i] as HitNode
            child.cleanUp(event)
            if (child.pointerIds.isNotEmpty()) {
                children.items[kept++] = child
            }
        }
        for (i in kept until children.count) {
            children.items[i] = null
        }
        children.count = kept
    }
}
