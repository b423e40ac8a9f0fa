/*
 * Serves as the base for job entries that are also Throwable handlers. Each node reports itself as
 * active and list-less, so a job can hold a lone node directly as its state. dispose detaches the
 * node either from the job's lock-free list or by resetting the job's state when the node is that
 * state.
 */
package app.coroutines

import lockfree.LockFreeListNode
import lockfree.Removed

abstract class JobNode : LockFreeListNode(), DisposableHandle, Incomplete, Function1<Throwable, Unit> {
    final override val isActive: Boolean
        get() = true

    final override val list: ToDoAlertOption?
        get() = null

    /**
     * Must be set before dispose, parent or toString run, because reading an unset lateinit
     * throws.
     */
    internal lateinit var job: JobSupport

    final override fun dispose() {
        val jobSupport = job
        while (true) {
            val state = jobSupport.state
            if (state !is JobNode) {
                // The node sits in the job's list: unlink it from there
                if (state is Incomplete && state.list != null) {
                    while (true) {
                        val nextNode = next
                        if (nextNode is Removed) return
                        if (nextNode === this) return
                        val node = nextNode as LockFreeListNode
                        // The Removed marker is cached on the successor, so repeated unlink
                        // attempts reuse one wrapper.
                        var removed = LockFreeListNode.removedRefUpdater.get(node) as Removed?
                        if (removed == null) {
                            removed = Removed(node)
                            LockFreeListNode.removedRefUpdater.lazySet(node, removed)
                        }
                        do {
                            // A failed compare-and-set retries only while next is unchanged;
                            // otherwise the outer loop rereads next.
                            if (LockFreeListNode.nextUpdater.compareAndSet(this, nextNode, removed)) {
                                node.correctPrev()
                                return
                            }
                        } while (LockFreeListNode.nextUpdater.get(this) === nextNode)
                    }
                }
                return
            }
            if (state !== this) return
            // This node is the job's only state: reset it to the empty active state
            do {
                // If another thread changed the state first, the outer loop rereads it and decides
                // again.
                if (JobSupport.stateUpdater.compareAndSet(jobSupport, state, CoroutineLauncher.EMPTY_ACTIVE)) return
            } while (JobSupport.stateUpdater.get(jobSupport) === state)
        }
    }

    abstract fun onCancelled(cause: Throwable?)

    open val parent: HomeCallback
        get() = job

    final override fun toString(): String = javaClass.simpleName + "@" + CoroutineLauncher.hexAddress(this) + "[job@" + CoroutineLauncher.hexAddress(job) + "]"
}
