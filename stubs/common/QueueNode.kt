// Stands in for a node of a library's linked work queue (library not served): its value and the node after it.
package common

class QueueNode(@JvmField val value: Any?, @JvmField var next: QueueNode?) {
    override fun toString(): String = "QueueNode{value=$value, next=$next}"
}
